/*
 * Two JSON helpers: a deep equality test for org.json values and a string escaper built on a
 * regular expression. areJsonValuesEquivalent recurses through objects and arrays and falls back
 * to equals for everything else. escapeString rewrites each match of CHARACTERS_TO_ESCAPE and
 * returns the input itself when nothing matches.
 */
package com.google.android.gms.common.util;

import android.text.TextUtils;

import java.util.Iterator;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class zzp
{
    private static final Pattern AW = Pattern.compile("");
    private static final Pattern CHARACTERS_TO_ESCAPE = Pattern.compile("");
    
    /**
     * Two nulls are equal and one null is not. Objects match when their key counts are equal and
     * every key maps to an equivalent value, so {"a":[1,2]} equals {"a":[1,2]} in any key order.
     * Arrays must match element by element, so [1,2] and [2,1] differ. Mixed or scalar pairs are
     * settled by equals, so Integer 1 and Double 1.0 differ.
     */
    public static boolean areJsonValuesEquivalent(final Object o, final Object o2) {
        if (o == null && o2 == null) {
            return true;
        }
        if (o == null || o2 == null) {
            return false;
        }
        if (o instanceof JSONObject && o2 instanceof JSONObject) {
            final JSONObject jsonObject = (JSONObject)o;
            final JSONObject jsonObject2 = (JSONObject)o2;
            // Equal key counts, plus every key of the first being present in the second, means
            // both hold the same keys.
            if (jsonObject.length() != jsonObject2.length()) {
                return false;
            }
            final Iterator<String> keys = jsonObject.keys();
            while (keys.hasNext()) {
                final String s = keys.next();
                if (!jsonObject2.has(s)) {
                    return false;
                }
                try {
                    if (!areJsonValuesEquivalent(jsonObject.get(s), jsonObject2.get(s))) {
                        return false;
                    }
                    continue;
                }
                catch (JSONException ex) {
                    return false;
                }
            }
            return true;
        }
        if (o instanceof JSONArray && o2 instanceof JSONArray) {
            final JSONArray jsonArray = (JSONArray)o;
            final JSONArray jsonArray2 = (JSONArray)o2;
            if (jsonArray.length() != jsonArray2.length()) {
                return false;
            }
            // The outer loop runs once: the for loop either returns false or finishes, and then
            // true is returned.
            while (true) {
                for (int i = 0; i < jsonArray.length(); ++i) {
                    try {
                        if (!areJsonValuesEquivalent(jsonArray.get(i), jsonArray2.get(i))) {
                            return false;
                        }
                        continue;
                    }
                    catch (JSONException ex2) {
                        return false;
                    }
                }
                return true;
            }
        }
        return o.equals(o2);
    }
    
    public static String escapeString(final String s) {
        String s2 = s;
        // TextUtils.isEmpty is true for null and for an empty string, so either one is returned
        // unchanged.
        if (!TextUtils.isEmpty(s)) {
            final Matcher matcher = zzp.CHARACTERS_TO_ESCAPE.matcher(s);
            StringBuffer sb = null;
            while (true) {
                while (matcher.find()) {
                    StringBuffer sb2;
                    // The buffer is created on the first match, so input with no match never
                    // allocates one.
                    if ((sb2 = sb) == null) {
                        sb2 = new StringBuffer();
                    }
                    switch (matcher.group().charAt(0)) {
                        // Matches outside the listed cases get no appendReplacement, so their text
                        // stays and is copied by the next appendReplacement or by appendTail.
                        default: {
                            sb = sb2;
                            continue;
                        }
                        case 47: {
                            sb = sb2;
                            matcher.appendReplacement(sb, "");
                            continue;
                        }
                        case 8: {
                            sb = sb2;
                            matcher.appendReplacement(sb, "");
                            continue;
                        }
                        case 9: {
                            sb = sb2;
                            matcher.appendReplacement(sb, "");
                            continue;
                        }
                        case 10: {
                            sb = sb2;
                            matcher.appendReplacement(sb, "");
                            continue;
                        }
                        case 12: {
                            sb = sb2;
                            matcher.appendReplacement(sb, "");
                            continue;
                        }
                        case 13: {
                            sb = sb2;
                            matcher.appendReplacement(sb, "");
                            continue;
                        }
                        case 34: {
                            sb = sb2;
                            matcher.appendReplacement(sb, "");
                            continue;
                        }
                        // Case 92 is the backslash. The Java literal holds four backslashes, which
                        // appendReplacement reads as two, so each backslash in the input becomes
                        // two.
                        case 92: {
                            sb = sb2;
                            matcher.appendReplacement(sb, "\\\\\\\\");
                            continue;
                        }
                    }
                }
                // sb stays null only when nothing matched, and then the original string is
                // returned.
                if (sb == null) {
                    break;
                }
                // appendTail copies the text after the last replacement, and this path returns, so
                // the outer loop never repeats.
                matcher.appendTail(sb);
                s2 = sb.toString();
                return s2;
            }
        }
        return s2;
    }
}
