/*
 * Reads a whole text file into one string, decoding it as GBK and dropping the line breaks. A
 * private helper picks a charset name from a buffer's leading bytes, and main prints one file's
 * contents.
 */
package com.daldania.appexam.util;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;

public class CommonFileUtil {
	/**
	 * readLine strips line terminators and they are not added back, so the lines "ab" and "cd"
	 * come back as "abcd". Any open, read or decode error is printed and rethrown as a
	 * RuntimeException with an empty message.
	 */
	public static String getContent(File filePath) { 
        StringBuffer content = new StringBuffer("");
        try 
        { 
            InputStream is = new FileInputStream(filePath);
    		BufferedInputStream bis = new BufferedInputStream(is);
    		String code = "gbk";
    		BufferedReader bReader = new BufferedReader(new InputStreamReader(bis, code));
    		String str=bReader.readLine();
    		while(str!=null){
    			content.append(str);
    			str = bReader.readLine();
    		}
    		bReader.close();
        } 
        catch (Exception e) 
        { 
            e.printStackTrace();
            throw new RuntimeException(""); 
        } 
        return content.toString(); 
    }
	
	/**
	 * Checks the first two or three bytes in a fixed order and falls back to gb2312 when none
	 * match. The array needs at least four bytes, or the copy into codehead throws.
	 */
	private String codetype(byte[] str) { 
		byte[] codehead = new byte[4];  
		System.arraycopy(str, 0, codehead, 0, 4);
		String code = null; 
		if (str[0] == -1 && str[1] == -2) { 
			code = "UTF-16"; 
		} 
		else if (str[0] == -2 && str[1] == -1) { 
			code = "Unicode"; 
		} 
		else if (str[0] == -17 && str[1] == -69 && str[2] == -65) { 
			code = "UTF-8"; 
		} 
		else { 
			code = "gb2312"; 
		}
		return code;
	}
	
	public static void main(String[] args) {
		String path="D:\\test\\2.txt";
		System.out.println(CommonFileUtil.getContent(new File(path)));
	}
}
