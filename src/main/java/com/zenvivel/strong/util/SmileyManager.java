/*
 * Turns smiley codes in text into inline images and maps codes to replacement strings. A single
 * lazily built instance loads static smileys from resources, then code/replacement pairs from a
 * bundled mapping asset and from each custom smiley folder, and then compiles one regex that finds
 * any of them. The constructor order matters: the mapping must exist before folder files merge
 * into it, and the pattern is compiled last, so it covers only codes known at that point.
 * smileyCodes and smileyReplacements stay index-aligned, one entry per pair.
 */
package com.zenvivel.strong.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ImageSpan;

import com.google.gson.stream.JsonReader;
import com.zenvivel.strong.R;
import com.zenvivel.strong.StrongApplication;
import com.zenvivel.strong.StrongConfig;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SmileyManager {
	private static SmileyManager instance;
	private final Context context;
	private final String[] staticSmileys;
	private final ArrayList<String> smileyCodes = new ArrayList<String>();
	private final ArrayList<String> smileyReplacements = new ArrayList<String>();

	private final HashMap<String, Integer> staticIndex;
	private final HashMap<String, String> mapping;
	private final Pattern pattern;
	public final static int[] smileyResIds = { SmileyDrawables.getResId(SmileyDrawables.FIRST),
			SmileyDrawables.getResId(SmileyDrawables.SECOND), SmileyDrawables.getResId(SmileyDrawables.THIRD),
			SmileyDrawables.getResId(SmileyDrawables.FOURTH), SmileyDrawables.getResId(SmileyDrawables.FIFTH),
			SmileyDrawables.getResId(SmileyDrawables.SIXTH), SmileyDrawables.getResId(SmileyDrawables.SEVENTH),
			SmileyDrawables.getResId(SmileyDrawables.EIGHTH), SmileyDrawables.getResId(SmileyDrawables.NINTH) ,SmileyDrawables.getResId(SmileyDrawables.TENTH)};

	private SmileyManager() {
		context = StrongApplication.getInstance();
		staticSmileys = context.getResources().getStringArray(
				R.array.default_smiley_static);
		staticIndex = buildStaticIndex();
		mapping = loadMapping();
		loadCustomSmileys();
		pattern = buildPattern();
	}
	private HashMap<String, Integer> buildStaticIndex() {
		HashMap<String, Integer> result = new HashMap<String, Integer>(staticSmileys.length);
		for (int i = 0; i < staticSmileys.length; i++) {
			// Static smiley i maps to SmileyDrawables.getResId(i), so the order of
			// default_smiley_static decides which image each one gets.
			result.put(staticSmileys[i], SmileyDrawables.getResId(i));
		}
		return result;
	}
	private HashMap<String, String> loadMapping() {
		HashMap<String, String> map = new HashMap<String, String>();
		InputStream is = null;
		try {
			is = context.getAssets().open("mapping");
			InputStreamReader ir = new InputStreamReader(is, "utf-8");
			final BufferedReader mapping = new BufferedReader(ir);
			String s;
			while ((s = mapping.readLine()) != null) {
				// Each line must be exactly two space-separated tokens, code then replacement; any
				// other line is skipped.
				String[] str = s.split(" ");
				if(str!=null&&str.length==2){
					smileyCodes.add(str[0]);
					smileyReplacements.add(str[1]);
					// For a repeated code the map keeps the last pair, while both lists keep every
					// pair.
					map.put(str[0], str[1]);
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (is != null) {
				try {
					is.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return map;
	}
	public static SmileyManager getInstance() {
		// Created on first use; construction reads resources, an asset and the custom smiley
		// folders.
		if (instance == null) {
			instance = new SmileyManager();
		}
		return instance;
	}
	/*
	 * 扫描目录
	 */
	private void loadCustomSmileys() {
		String dir = StrongConfig.getMallSmileyDir(context);
		File filePath = new File(dir);
		if(filePath.exists()){
			for (File file : filePath.listFiles()) {
				// Only subfolders are loaded, and each folder's name picks the JSON file inside
				// it.
				if(file.isDirectory()){
					loadSmileyFile(dir,file.getName());
				}
			}
		}
	}
	/*
	 * 加载指定目录所有表情
	 */
	public synchronized void loadSmileyFile(String dir,String name){
		// e.g. dir "/s" and name "abc" give "/s/abc/smiley_abc.json"; a missing file is skipped
		// silently.
		String file_name = dir+"/"+name+"/smiley_"+name+".json";
		File file  = new File(file_name) ;
		if(file.exists()){
			FileInputStream fis = null;
			try {
				fis = new FileInputStream(file);
				InputStreamReader ir = new InputStreamReader(fis);
				JsonReader jr = new JsonReader(ir);
				// The file must be one JSON object whose members map codes to replacement strings.
				jr.beginObject();
				while (jr.hasNext()) {
					String code = jr.nextName();
					String replace = jr.nextString() ;
					// A code that is already known, from the asset or an earlier folder, is kept,
					// and the new value is dropped.
					if(!mapping.containsKey(code)){
						mapping.put(code, replace);
						smileyCodes.add(code);
						smileyReplacements.add(replace);
					}
				}
				jr.endObject() ;
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				if (fis != null) {
					try {
						fis.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			} 
		}
	}
	
	private Pattern buildPattern() {
		StringBuilder patternString = new StringBuilder(staticSmileys.length * 3);
		patternString.append('(');
		for (String s : staticSmileys) {
			// Quoting makes every character literal, so codes may contain regex symbols.
			patternString.append(Pattern.quote(s));
			patternString.append('|');
		}
		for (String s : smileyCodes) {
			patternString.append(Pattern.quote(s));
			patternString.append('|');
		}
		// Turns the trailing '|' into the closing parenthesis: statics "a", "b" and code "c" give
		// (\Qa\E|\Qb\E|\Qc\E).
		patternString.replace(patternString.length() - 1, patternString.length(), ")");

		return Pattern.compile(patternString.toString());
	}
	public CharSequence addSmileySpans(CharSequence text) {
		SpannableStringBuilder builder = new SpannableStringBuilder(text);
		Matcher matcher = pattern.matcher(text);
		while (matcher.find()) {
			Integer resId = staticIndex.get(matcher.group());
			// Matches that are mapping codes rather than static smileys get no image and stay as
			// text.
			if (resId == null) {
				continue;
			}
			Drawable d = context.getResources().getDrawable(resId);
			// Each image is drawn as a 25 dp square, whatever the drawable's own size.
			d.setBounds(0, 0, CommonUtils.dpToPx(25.0F, context), CommonUtils.dpToPx(25.0F, context));
			builder.setSpan(new ImageSpan(d), matcher.start(), matcher.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		}

		return builder;
	}
	public String findMapping(CharSequence text) {
		String s = null;
		Matcher matcher = pattern.matcher(text);
		// Only the first match counts; the result is null when there is no match or the match has
		// no mapping entry.
		if (matcher.find()) {
			s = mapping.get(matcher.group());
		}
		return s;
	}
	public String getStaticSmiley(int pos) {
		// An index past the end returns null.
		return pos < staticSmileys.length ? staticSmileys[pos] : null;
	}
	public String getCodeForReplacement(String replacement) {
		// indexOf finds the first equal replacement, so with duplicates the earliest pair's code
		// wins.
		int pos = smileyReplacements.indexOf(replacement);
		return pos >= 0 && pos < smileyCodes.size() ? smileyCodes.get(pos) : null;
	}
	public ArrayList<String> getReplacements() {
		// Returns the live list, so any changes a caller makes alter what getCodeForReplacement
		// searches.
		return smileyReplacements;
	}
}
