/*
 * Creates a deflate-compressed, AES-256 encrypted zip with zip4j from a list of paths, adding each
 * one as a file or as a whole folder and reporting paths that are neither.
 */
package com.zenletor.ezip.util;

import java.io.File;

import net.lingala.zip4j.core.ZipFile;
import net.lingala.zip4j.exception.ZipException;
import net.lingala.zip4j.model.ZipParameters;
import net.lingala.zip4j.util.Zip4jConstants;

public class EncryptZipUtil {

	/**
	 * 加密压缩指定文件
	 * 
	 * @param password
	 *            密码
	 * @param targetPath
	 *            生成的压缩文件的路径
	 * @param fileList
	 *            要压缩的文件的路径列表
	 * 
	 * */
	@SuppressWarnings("unused")
	public static void encryZipFile(String password, String targetPath,
			String... fileList) {
		ZipFile zipFile;
		try {
			zipFile = new ZipFile(targetPath);
			// All entries added below share this one parameter set, so every file gets the same
			// compression, encryption and password.
			ZipParameters parameters = new ZipParameters();
			parameters.setCompressionMethod(Zip4jConstants.COMP_DEFLATE);
			parameters.setCompressionLevel(Zip4jConstants.DEFLATE_LEVEL_NORMAL);
			// Encryption has to be switched on for the AES method and key strength set next to
			// take effect.
			parameters.setEncryptFiles(true);
			parameters.setEncryptionMethod(Zip4jConstants.ENC_METHOD_AES);
			parameters.setAesKeyStrength(Zip4jConstants.AES_STRENGTH_256);
			parameters.setPassword(password);
			File addFile;
			for (String filePath : fileList) {
				addFile = new File(filePath);
				if (addFile.isFile()) {
					System.out.println("add file:" + filePath);
					zipFile.addFile(addFile, parameters);
				} else if (addFile.isDirectory()) {
					System.out.println("add Folder:" + filePath);
					zipFile.addFolder(addFile, parameters);
				} else {
					// A missing path only prints this message, and the remaining paths are still
					// added.
					System.out.println("file or directory does not exist:"
							+ filePath);
				}
			}
		} catch (ZipException e) {
			// A ZipException is printed and then thrown on, so the caller sees that zipping failed.
			System.out.println(e);
			throw new RuntimeException(e);
		}
	}

}
