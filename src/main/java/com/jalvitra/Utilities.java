/*
 * Reads one line and parses it as an int or float, or returns it as a string. On an IOException
 * the stack trace is printed and the line falls back to "-99999", so ReadInt returns -99999 and
 * ReadFloat -99999.0.
 */
package com.jalvitra;

import java.io.BufferedReader;
import java.io.IOException;

public class Utilities {
	
	// read an integer, a float or a string from a buffered reader
	public static int ReadInt(BufferedReader buffreader){ String line="-99999"; try { line=buffreader.readLine(); } catch (IOException e) { e.printStackTrace(); } return Integer.parseInt(line); }	
	public static float ReadFloat(BufferedReader buffreader){ String line="-99999"; try { line=buffreader.readLine(); } catch (IOException e) { e.printStackTrace(); } return Float.parseFloat(line); }	
	public static String ReadString(BufferedReader buffreader){ String line="-99999"; try { line=buffreader.readLine(); } catch (IOException e) { e.printStackTrace(); } return line; }

	
}
