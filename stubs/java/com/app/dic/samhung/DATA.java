/*
 * Stand-in for the outside dictionary engine's DATA (another maker's code that can't be had here),
 * with only the members this project uses.
 */
package com.app.dic.samhung;

/** One dictionary entry and its place in its kind. */
public class DATA {
	/** The entry's bytes: UTF-8 text, the headword, a tab, then the entry's text. */
	public byte[] lpData;
	public int nDatalen;
	/** The entry's index in its kind. */
	public int nCurIndex;
	/** How many entries its kind has. */
	public int nKeywordNum;
}
