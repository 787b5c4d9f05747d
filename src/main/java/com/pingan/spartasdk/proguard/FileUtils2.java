/*
 * Static helpers for writing and reading text files and for checking that a path exists. Each
 * catches its own errors and returns false or an empty string instead of throwing. readText and
 * readFile differ in line handling: for a file with lines a and b, readText gives "a\nb\n" and
 * readFile gives "ab".
 */
package com.pingan.spartasdk.proguard;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;

public class FileUtils2
{
  /**
   * path and filename are joined as plain strings, so path needs a trailing separator: "/x/" with
   * "f.txt" writes /x/f.txt, while "/x" writes /xf.txt. The file is truncated and rewritten, and
   * true is returned only after the content is flushed.
   */
  public static boolean writeFile(String content, String path, String filename)
  {
    boolean flag = false;
    BufferedWriter bufferedWriter = null;
    try
    {
      File file = new File(path);

      if (!file.exists()) {
        file.mkdirs();
        file.createNewFile();
      }

      File mynewFile = new File(path + filename);

      mynewFile.createNewFile();

      bufferedWriter = new BufferedWriter(new FileWriter(mynewFile, false));

      bufferedWriter.write(content);

      bufferedWriter.flush();

      flag = true;
    } catch (IOException e) {
      if (bufferedWriter != null) {
        try {
          bufferedWriter.close(); } catch (Exception localException3) {  }
      }
    } finally {
      if (bufferedWriter != null) {
        try {
          bufferedWriter.close(); } catch (Exception localException5) {  } 
      }
    }
    return flag;
  }

  /**
   * Returns empty text for a missing path or an empty name without throwing. Every line, including
   * the last, is followed by a newline.
   */
  public static String readText(String filename) {
    String text = "";

    BufferedReader bufferedReader = null;
    try {
      if (exists2(filename)) {
        bufferedReader = new BufferedReader(new FileReader(filename));
        String temp = "";
        while ((temp = bufferedReader.readLine()) != null)
          text = text + temp + "\n";
      }
    }
    catch (FileNotFoundException e) {
      e.printStackTrace();
    } catch (IOException e) {
      e.printStackTrace();
    } finally {
      if (bufferedReader != null) {
        try {
          bufferedReader.close(); } catch (Exception localException3) {  }
      }
    }
    return text;
  }

  /**
   * Unlike readText, this swallows any exception, including a missing file, without printing it,
   * and yields an empty string.
   */
  public static String readFile(String path, String filename) {
    File file = new File(path + filename);
    String ret = "";
    BufferedReader br = null;
    try {
      br = new BufferedReader(new FileReader(file));
      StringBuffer sb = new StringBuffer();
      String line = null;
      while ((line = br.readLine()) != null) {
        sb.append(line);
      }
      br.close();
      ret = sb.toString();
    } catch (Exception localException) {
    } finally {
      if (br != null) {
        try {
          br.close(); } catch (Exception localException2) {  }
      }
    }
    return ret;
  }

  /**
   * A null path throws inside the try and is reported as false, and an empty path also gives
   * false.
   */
  public static boolean exists2(String filepath) {
    try {
      if ((filepath.length() > 0) && (new File(filepath).exists()))
        return true;
    }
    catch (Exception localException) {
    }
    return false;
  }
}
