/*
 * Stand-in for the outside dictionary engine's DicLink (another maker's code that can't be had
 * here), with only the members this project calls. Its data: in the dictionary folder, one UTF-8
 * text file per kind, named by the kind number ("4.txt" for Chinese-Korean), a line per entry
 * (headword, tab, text); the entries are kept sorted by headword.
 */
package com.app.dic.samhung;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DicLink {
	private final Map<Integer, List<String>> mKinds = new HashMap<Integer, List<String>>();

	/** Reads the kinds found in folder; false when it holds no dictionary file. */
	public boolean LoadDic(String folder) {
		mKinds.clear();
		File[] files = new File(folder).listFiles();
		if (files == null)
			return false;
		for (File file : files) {
			String name = file.getName();
			if (!name.matches("\\d+\\.txt"))
				continue;
			List<String> entries = new ArrayList<String>();
			try {
				for (String line : Files.readAllLines(file.toPath(), StandardCharsets.UTF_8)) {
					if (line.indexOf('\t') > 0)
						entries.add(line);
				}
			} catch (IOException e) {
				continue;
			}
			Collections.sort(entries);
			mKinds.put(Integer.valueOf(name.substring(0, name.length() - 4)), entries);
		}
		return !mKinds.isEmpty();
	}

	/** The entry at index in kind, or null. */
	public DATA findDatabyIndex(int index, int kind) {
		List<String> entries = mKinds.get(kind);
		if (entries == null || index < 0 || index >= entries.size())
			return null;
		DATA data = new DATA();
		data.lpData = entries.get(index).getBytes(StandardCharsets.UTF_8);
		data.nDatalen = data.lpData.length;
		data.nCurIndex = index;
		data.nKeywordNum = entries.size();
		return data;
	}

	/** The entry whose headword is keyword in kind, or null. */
	public DATA findDatabyKeyword(String keyword, int kind) {
		List<String> entries = mKinds.get(kind);
		if (entries == null)
			return null;
		int index = Collections.binarySearch(entries, keyword + "\t");
		// The headword sorts just before its line, whose tab follows the headword.
		index = index < 0 ? -index - 1 : index;
		if (index < entries.size() && entries.get(index).startsWith(keyword + "\t"))
			return findDatabyIndex(index, kind);
		return null;
	}
}
