/*
 * Tests ZipDemo's command line by calling its main method, where the first argument is the
 * password and the rest are inputs; in the five-argument run, the last argument names the archive.
 * Helpers write UTF-8 files under a temporary folder and capture standard output during a run.
 * They also find archives whose names are only digits before ".zip". With just a password and one
 * input, the archive lands beside the classes folder, so those tests look there.
 */
package com.zenletor.ezip;

import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Files;

import net.lingala.zip4j.core.ZipFile;
import net.lingala.zip4j.exception.ZipException;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import com.zenletor.ezip.demo.ZipDemo;
import com.zenletor.ezip.util.EncryptZipUtil;

public class ZipDemoTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private File write(String path, String text) throws Exception {
		File file = new File(tmp.getRoot(), path);
		file.getParentFile().mkdirs();
		Files.write(file.toPath(), text.getBytes("UTF-8"));
		return file;
	}

	private String read(File file) throws Exception {
		return new String(Files.readAllBytes(file.toPath()), "UTF-8");
	}

	private String run(String... args) {
		PrintStream old = System.out;
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// Standard output is swapped so main's prints can be returned; the finally restores it
		// even when main throws.
		System.setOut(new PrintStream(out));
		try {
			ZipDemo.main(args);
		} finally {
			System.setOut(old);
		}
		return out.toString();
	}

	// 文件夹中的时间命名压缩文件（Maven 下 ZipDemo 的压缩文件生成在 target/ 中）
	private File[] timedZips(File folder) {
		// Only digit names match: "123.zip" counts, while "out.zip" does not.
		return folder.listFiles((dir, name) -> name.matches("\\d+\\.zip"));
	}

	@Test
	public void zipsFilesAndFoldersIntoTarget() throws Exception {
		File a = write("in/a.txt", "alpha");
		write("in/dir/sub/b.txt", "beta");
		String missing = new File(tmp.getRoot(), "missing").getPath();
		File target = new File(tmp.getRoot(), "out.zip");
		// A missing path sits among the inputs, so main must report it and still zip the rest.
		String out = run("secret", a.getPath(), new File(tmp.getRoot(), "in/dir").getPath(), missing, target.getPath());
		assertTrue(out.contains("file or directory does not exist:" + missing));
		ZipFile zip = new ZipFile(target);
		assertTrue(zip.isEncrypted());
		zip.setPassword("secret");
		File x = tmp.newFolder("x");
		zip.extractAll(x.getPath());
		assertEquals("alpha", read(new File(x, "a.txt")));
		// The folder input keeps its own name as the top entry, with its subfolders below it.
		assertEquals("beta", read(new File(x, "dir/sub/b.txt")));
		ZipFile wrong = new ZipFile(target);
		wrong.setPassword("wrong");
		// The wrong password must fail, which shows the entries really are encrypted.
		assertThrows(ZipException.class, () -> wrong.extractAll(tmp.newFolder("y").getPath()));
	}

	@Test
	public void twoArgumentsZipBesideTheClasses() throws Exception {
		File a = write("a.txt", "alpha");
		run("secret", a.getPath());
		// The relative "target" path resolves against the working directory.
		File[] made = timedZips(new File("target"));
		try {
			// Any leftover timed archive in target would break this count.
			assertEquals(1, made.length);
			ZipFile zip = new ZipFile(made[0]);
			assertTrue(zip.isEncrypted());
			assertNotNull(zip.getFileHeader("a.txt"));
		} finally {
			for (File file : made) {
				file.delete();
			}
		}
	}

	// 类文件夹的父文件夹路径含空格时，压缩文件仍生成在该父文件夹中
	@Test
	public void twoArgumentsZipBesideClassesInAFolderWithSpaces() throws Exception {
		File a = write("a.txt", "alpha");
		File classes = tmp.newFolder("dir with spaces", "classes");
		for (Class<?> type : new Class<?>[] { ZipDemo.class, EncryptZipUtil.class }) {
			String name = type.getName().replace('.', '/') + ".class";
			File copy = new File(classes, name);
			copy.getParentFile().mkdirs();
			Files.copy(type.getResourceAsStream("/" + name), copy.toPath());
		}
		// A null parent makes both copied classes load from this folder; zip4j's location is added
		// so they can link.
		URL[] urls = { classes.toURI().toURL(), ZipFile.class.getProtectionDomain().getCodeSource().getLocation() };
		try (URLClassLoader loader = new URLClassLoader(urls, null)) {
			// The array is cast to Object so it is passed as main's single argument rather than
			// spread as varargs.
			loader.loadClass(ZipDemo.class.getName()).getMethod("main", String[].class)
					.invoke(null, (Object) new String[] { "secret", a.getPath() });
		}
		// The archive must appear in "dir with spaces", so the class location path has to resolve
		// with its spaces intact.
		assertEquals(1, timedZips(classes.getParentFile()).length);
	}

	@Test
	public void passwordAloneMakesNoArchive() {
		// A single argument gives only the usage message and no archive.
		assertEquals("Incorrect parameters, at least two parameters", run("secret").trim());
		assertEquals(0, timedZips(new File("target")).length);
	}
}
