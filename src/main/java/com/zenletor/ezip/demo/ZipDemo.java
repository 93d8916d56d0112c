/*
 * Splits the command-line arguments into a password, the paths to zip and an output zip path, then
 * passes them to the encrypting zip helper; the number of arguments decides which argument is the
 * target.
 */
package com.zenletor.ezip.demo;

import com.zenletor.ezip.util.EncryptZipUtil;

import java.io.File;
import java.net.URI;
import java.util.ArrayList;
import java.util.List;

/**
 * 使用说明:
 * 命令行执行: java -jar Ezip.jar 添加参数
 * 参数1: 密码
 * 参数2...n  ： 要压缩的文件(夹)
 * 参数n+1: 要生成的压缩文件
 * 如：
 * java -jar E:\workspace_git\ezip\build\Ezip.jar 123456 e:\tmp\files c:\111.jd C:\tmp\ezip.zip
 */
public class ZipDemo {
	public static void main(String[] args) {
		String targetPath = null;
		// With three or more arguments the last is the target, e.g. "pw a b out.zip" zips a and b
		// into out.zip.
		if(args.length>2){
			targetPath = args[args.length-1];
		}else{
			if(args.length!=2){
				System.out.println("Incorrect parameters, at least two parameters");
				return;
			}
			// 根据jar包路径查询其父文件夹，默认在jar包所在文件夹下生成新的压缩文件
			String jarPath = URI.create(ZipDemo.class.getProtectionDomain()
					.getCodeSource().getLocation().toString()).getPath();
			String currentDirectory = new File(jarPath).getParent();
			
			// The name is the current time in milliseconds, so each two-argument run writes a new
			// zip.
			targetPath = currentDirectory + File.separator
					+ System.currentTimeMillis() + ".zip";
		}
		
		System.out.println("targetPath:"+targetPath);
		// 获取压缩密码
		String password = args[0];
		
		// 获取要压缩的文件路径
		List<String> files = new ArrayList<String>();
		if(args.length!=2){ 
			// Indexes 1 to length-2 are the sources, skipping the password at 0 and the target at
			// the end.
			for(int i=1;i<args.length-1;i++){
				files.add(args[i]);
			}
		}else{
			files.add(args[1]);
		}
		String[] fileList=files.toArray(new String[files.size()]);
		// 执行压缩操作
		EncryptZipUtil.encryZipFile(password, targetPath, fileList);
	}

}
