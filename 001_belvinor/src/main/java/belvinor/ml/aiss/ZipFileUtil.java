/*
 * Writes a file or directory tree to a stream as a zip archive. outputZipFromFile gets its targets
 * from getOutputZipFromFileTarget, which walks the tree with dir and does not descend into
 * symbolic links. Each entry is named by its path relative to the root, with '/' separators and a
 * trailing '/' for directories. File contents are copied through outputFromFile in 64 KiB reads.
 * I/O and runtime failures are printed or ignored rather than thrown, and closing the zip stream
 * at the end also closes the caller's stream.
 */
package belvinor.ml.aiss;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.Vector;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

class ZipFileUtil
{
	/** バッファサイズ */
	private final static int BUFFER_SIZE = 65536;

	/**
	 * インスタンス生成できないようにする。
	 */
	private ZipFileUtil()
	{
	}

	/**
	 * 親からの相対パスに変換する。
	 * 失敗すると null を返す。
	 * separator は結果のセパレータを決める。
	 *
	 * @param parent 親。
	 * @param current このファイル/ディレクトリと親ファイル/ディレクトリの相対を求める。
	 * @param separator 結果のセパレータ。
	 * @return 相対パス。
	 */
	private static String changeRelativePath(File parent, File current, char separator)
	{
		// Example: parent /logs and current /logs/a/b.txt give a/b.txt, and a directory /logs/a
		// gives a/ once the separators become '/'.
		String ret = changeRelativePath(parent, current);
		if (ret == null)
		{
			return null;
		}

		return ret.replace(File.separatorChar, separator);
	}

	/**
	 * 親からの相対パスに変換する。
	 * 失敗すると null を返す。
	 *
	 * @param parent 親。
	 * @param current このファイル/ディレクトリと親ファイル/ディレクトリの相対を求める。
	 * @return 相対パス。
	 */
	private static String changeRelativePath(File parent, File current)
	{
		try
		{
			final String parentPath  = parent. getCanonicalPath();
			final String currentPath = current.getCanonicalPath();

			if (currentPath.equals(parentPath))
			{
				// The caller replaces '.' with the file's own name; this happens when the root
				// itself is included.
				return ".";
			}

			if (!currentPath.startsWith(parentPath))
			{
				return null;
			}

			String ret = currentPath.substring(parentPath.length());
			// Leading separators are stripped so the name is relative. ret cannot be empty here,
			// because equal paths already returned '.'.
			while (File.separatorChar == ret.charAt(0))
			{
				ret = ret.substring(1);
			}
			if (current.isDirectory())
			{
				// The trailing separator makes the zip entry a directory entry.
				if (ret.charAt(ret.length() - 1) != File.separatorChar)
				{
					ret = ret + File.separatorChar;
				}
			}

			return ret;
		}
		catch (IOException e)
		{
		}
		catch (RuntimeException e)
		{
		}

		return null;
	}

	/**
	 * ファイル/ディレクトリがシンボリックリンクであるかを調べる。
	 *
	 * @param file 対象ファイル/ディレクトリ。
	 * @return result true:シンボリックリンク, false:それ以外。
	 */
	private static boolean isSymboliclink(File file)
	{
		try
		{
			// Any difference between the absolute and canonical path counts as a link, including
			// paths that contain . or .. parts.
			return !file.getAbsolutePath().equals(file.getCanonicalPath());
		}
		catch (IOException e)
		{
		}
		catch (RuntimeException e)
		{
		}

		return false;
	}

	/**
	 * ディレクトリ配下のファイル/ディレクトリを列挙する。
	 *
	 * @param path ルートとなるファイル/ディレクトリ。
	 * @param recursive trueの場合は、配下のファイルを再帰的に処理する。
	 * @return files ファイル/ディレクトリの配列。
	 */
	private static Vector dir(File path, boolean recursive)
	{
		return dir(path, recursive, false);
	}

	/**
	 * ディレクトリ配下のファイル/ディレクトリを列挙する。
	 *
	 * @param path ルートとなるファイル/ディレクトリ。
	 * @param recursive trueの場合は、配下のファイルを再帰的に処理する。
	 * @param symboliclinkFollow true:シンボリックリンクを辿る, false:シンボリックリンクを辿らない。
	 * @return files ファイル/ディレクトリの配列。
	 */
	private static Vector dir(File path, boolean recursive , boolean symboliclinkFollow)
	{
		Vector ret = new Vector();

		// list() returns null when path is not a readable directory, and callers treat that as
		// having no children.
		final String[] names = path.list();
		if (names == null)
		{
			return null;
		}

		for (int i = 0; i < names.length; i++)
		{
			try
			{
				final File current = new File(path, names[i]);

				ret.addElement(current);
				if (!recursive)
				{
					continue;
				}
				if (!current.isDirectory())
				{
					continue;
				}
				// Links are still listed themselves but are not descended into unless
				// symboliclinkFollow is set. Each directory is listed before its contents.
				if (!symboliclinkFollow && isSymboliclink(current))
				{
					continue;
				}

				final Vector list = dir(current, true, symboliclinkFollow);
				if (list == null)
				{
					continue;
				}

				for (Enumeration enumeration = list.elements(); enumeration.hasMoreElements();)
				{
					ret.addElement(enumeration.nextElement());
				}
			}
			catch (RuntimeException e)
			{
			}
		}

		return ret;
	}

	/**
	 * @param output 出力ストリーム
	 * @param file ファイル
	 */
	private static void outputFromFile(OutputStream output, File file)
	{
		FileInputStream input = null;
		try
		{
			if (!file.isFile())
			{
				return;
			}

			input = new FileInputStream(file);

			// The output is flushed but not closed, so the zip stream stays open for the next
			// entry.
			while (true)
			{
				final byte[] buffer = new byte[BUFFER_SIZE];

				final int readSize = input.read(buffer);
				if (readSize < 0)
				{
					break;
				}

				output.write(buffer, 0, readSize);
			}

			output.flush();
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
		catch (RuntimeException e)
		{
			e.printStackTrace();
		}
		finally
		{
			try
			{
				if (input != null)
				{
					input.close();
				}
			}
			catch (Exception e)
			{
			}
		}
	}

	/**
	 * @param output 出力ストリーム
	 * @param path ルートファイル/ディレクトリ
	 * @param containParent ルート自体を出力対象に含めるかどうかのフラグ。
	 */
	public static void outputZipFromFile(OutputStream output, File path, boolean containParent)
	{
		final Vector files = getOutputZipFromFileTarget(path, containParent);
		// With no targets nothing at all is written, not even an empty archive.
		if (files.isEmpty())
		{
			return;
		}

		ZipOutputStream zipOutput = null;
		try
		{
			zipOutput = new ZipOutputStream(output);
			for (Enumeration enumeration = files.elements(); enumeration.hasMoreElements();)
			{
				final File current = (File)enumeration.nextElement();
				String changed = changeRelativePath(path, current, '/');
				if (changed == null)
				{
					continue;
				}

				if (".".equals(changed))
				{
					changed = current.getName();
				}

				final ZipEntry entry = new ZipEntry(changed);
				// closeEntry runs even if writing the entry fails, so the next putNextEntry starts
				// cleanly.
				zipOutput.putNextEntry(entry);
				try
				{
					outputZipEntryFromFile(zipOutput, entry, current);
				}
				finally
				{
					zipOutput.closeEntry();
				}
			}
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
		catch (RuntimeException e)
		{
			e.printStackTrace();
		}
		finally
		{
			try
			{
				if (zipOutput != null)
				{
					// Closing the zip stream writes the archive's central directory and closes the
					// wrapped stream.
					zipOutput.close();
				}
			}
			catch (Exception e)
			{
			}
		}
	}

	private static Vector getOutputZipFromFileTarget(File path, boolean containParent)
	{
		final Vector ret = new Vector();

		if (containParent)
		{
			ret.addElement(path);
		}

		// A root that is not a directory yields either itself or nothing, depending on
		// containParent.
		if (!path.isDirectory())
		{
			return ret;
		}

		final Vector list = dir(path, true);
		if (list == null)
		{
			return ret;
		}

		ret.addAll(list);

		return ret;
	}

	/**
	 * ZIP書き込み
	 *
	 * @param output ZIPストリーム
	 * @param entry 出力エントリ
	 * @param file ファイル
	 */
	private static void outputZipEntryFromFile(ZipOutputStream output, ZipEntry entry, File file)
	{
		try
		{
			if (file.isDirectory())
			{
				// Directories get only a timestamp and no data, and anything that is neither a
				// file nor a directory gets an empty entry.
				entry.setTime(file.lastModified());
				return;
			}

			if (!file.isFile())
			{
				return;
			}

			entry.setTime(file.lastModified());
			outputFromFile(output, file);
		}
		catch (RuntimeException e)
		{
			e.printStackTrace();
		}
	}
}
