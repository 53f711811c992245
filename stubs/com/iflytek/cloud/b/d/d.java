// Stand-in for a hidden part of the speech SDK's file helpers: the folder of the SDK's files, and
// reading a whole file.
package com.iflytek.cloud.b.d;

import android.content.Context;
import android.os.Environment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

public class d {
	/** The folder (ending in a separator): the app's files folder, or external storage without a context. */
	public static String a(Context context) {
		File dir = null != context ? context.getFilesDir() : Environment.getExternalStorageDirectory();
		return dir.getPath() + File.separator;
	}

	/** The file's bytes, or null when it is absent or cannot be read. */
	public static byte[] b(String path) {
		File file = new File(path);
		if (!file.isFile())
			return null;
		FileInputStream in = null;
		try {
			in = new FileInputStream(file);
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			int n;
			while ((n = in.read(buf)) > 0)
				out.write(buf, 0, n);
			return out.toByteArray();
		} catch (IOException e) {
			return null;
		} finally {
			if (null != in)
				try {
					in.close();
				} catch (IOException e) {
				}
		}
	}
}
