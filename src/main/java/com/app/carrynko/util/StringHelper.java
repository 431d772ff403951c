/*
 * Character-by-character string helpers: finding the last position of a one-character string, and
 * copying a range of characters into a new string.
 */
package com.app.carrynko.util;

public class StringHelper {

    /**
     * Scans every character and keeps the last index whose one-character string equals c. For
     * example, findLastIndex("a/b/c", "/") returns 3. A c longer than one character never matches,
     * so the result is -1.
     */
    public static int findLastIndex(String str, String c)
    {
        int ind = -1;
        for(int i=0 ; i<str.length(); i++)
        {
            if(c.equals(""+str.charAt(i)))
            {
                ind = i;
            }
        }
        return ind;
    }


    /**
     * Copies the characters from st up to end, excluding end. It returns "" when st >= end and
     * throws StringIndexOutOfBoundsException if end exceeds the length.
     */
    public static String substring(String str, int st, int end)
    {
        String newstr ="";
        for(int i=st; i<end ; i++)
        {
            char c = str.charAt(i);
            newstr += c;
        }

        return newstr;
    }


    /**
     * Same as the three-argument form with st fixed at 0.
     */
    public static String substring(String str, int end)
    {
        String newstr ="";
        int st = 0;
        for(int i=st; i<end ; i++)
        {
            char c = str.charAt(i);
            newstr += c;
        }

        return newstr;
    }
}
