/*
 * Keeps one lazily created instance; building it reads links.dat from a directory that a helper
 * returns, runs the bytes through another helper, and hands the resulting UTF-8 text to its d
 * field.
 */
package com.iflytek.cloud.a;

import android.content.Context;

import com.iflytek.cloud.b.d.g;

import org.apache.http.util.EncodingUtils;

public class c
  {
    private static c a = null;
    private g b = null;
    private d c_3 = null;
    
    private c()
    {
      // The d object must exist before b() runs, because b() passes the file's text to it.
      this.c_3 = new d();
      b();
    }
    
    public static c a()
    {
      if (a == null) {
        a = new c();
      }
      return a;
    }
    
    // Loads and decodes links.dat, if present
    private void b()
    {
      try
      {
        byte[] arrayOfByte = com.iflytek.cloud.b.d.d.b(com.iflytek.cloud.b.d.d.a((Context) null) + "links.dat");
        if (arrayOfByte != null)
        {
          String str = EncodingUtils.getString(com.iflytek.cloud.b.d.c.a(arrayOfByte), "utf-8");
          this.c_3.a(str);
        }
      }
      catch (Exception localException) {}
    }
  }
