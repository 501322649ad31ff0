/*
 * Parses a tagged lesson text into seven lists of entries, one per section tag. load_data resets
 * the lists, cuts each section out between its tags and passes it to configure_list, which splits
 * it into entries at each "[" or at CRLF pairs. Each entry goes through read_one_text, which takes
 * a time from the native readTime and the three text lines from the read_* helpers. Callers read
 * the lists through getListCount and getListData and release them with destroy_lists.
 */
package com.peltaren.Changgong;

import java.util.Vector;

public class ChanggongEngine {

	private static final String TITLE_TAG_START = "<t>";
	private static final String TITLE_TAG_END   = "</t>";
	private static final String HANYU_TAG       = "<h>";
	private static final String PINYIN_TAG      = "<p>";
	private static final String FANYI_TAG       = "<f>";
	private static final String TIMESTART_TAG   = "[";
	private static final String TIMEEND_TAG     = "]";
	private static final String JUXING_TAG_START = "<j>";
	private static final String JUXING_TAG_END  = "</j>";
	private static final String WENFA_TAG_START = "<w>";
	private static final String WENFA_TAG_END   = "</w>";
	private static final String CIYU_TAG_START  = "<c>";
	private static final String CIYU_TAG_END    = "</c>";
	private static final String KEWEN1_TAG_START  = "<k1>";
	private static final String KEWEN1_TAG_END    = "</k1>";
	private static final String KEWEN2_TAG_START  = "<k2>";
	private static final String KEWEN2_TAG_END    = "</k2>";
	private static final String YUYIN_TAG_START   = "<y>";
	private static final String YUYIN_TAG_END     = "</y>";

    public Vector<TEXT_ITEM> title_list;
    public Vector<TEXT_ITEM> juxing_list;
    public Vector<TEXT_ITEM> ciyu_list;
    public Vector<TEXT_ITEM> kewen1_list;
    public Vector<TEXT_ITEM> kewen2_list;
    public Vector<TEXT_ITEM> yuyin_list;
    public Vector<TEXT_ITEM> wenfa_list;

    /**
     * Implemented in native code; configure_list treats a negative result as a failed entry and
     * returns -1.
     */
    public native int readTime(String strBuf);

	/**
	 * Being an inner class, an entry can only be created through an engine instance; the text
	 * fields start as empty strings rather than null.
	 */
	public class TEXT_ITEM {
		public boolean selected = false;
		public int     time    = 0;
		public String  hanyu   = null;
		public String  pinyin  = null;
		public String  fanyi   = null;
		
		TEXT_ITEM() {
			hanyu   = new String();
			pinyin  = new String();
			fanyi   = new String();
		}
	}
	
	/**
	 * Replaces all seven lists with new empty vectors, so a second load_data drops whatever an
	 * earlier load built.
	 */
	void init_lists() {
		title_list = new Vector<TEXT_ITEM>();
		juxing_list = new Vector<TEXT_ITEM>();
		ciyu_list = new Vector<TEXT_ITEM>();
		kewen1_list = new Vector<TEXT_ITEM>();
		kewen2_list = new Vector<TEXT_ITEM>();
		yuyin_list = new Vector<TEXT_ITEM>();
		wenfa_list = new Vector<TEXT_ITEM>();
	}
	
	/**
	 * Only a non-empty list is cleared and set to null; an empty one stays, so after destroy_lists
	 * a field may be null or an empty vector.
	 */
	public void destroy_title_list() {
		if (title_list != null) {
            if (!title_list.isEmpty()) {
                title_list.clear();
                title_list = null;
            }
		}
	}

	void destroy_juxing_list() {
		if (juxing_list != null) {
            if (!juxing_list.isEmpty()) {
                juxing_list.clear();
                juxing_list = null;
            }
		}
	}
	
	void destroy_ciyu_list() {
		if (ciyu_list != null) {
            if (!ciyu_list.isEmpty()) {
                ciyu_list.clear();
                ciyu_list = null;
            }
		}
	}

	void destroy_kewen1_list() {
		if (kewen1_list != null) {
            if (!kewen1_list.isEmpty()) {
                kewen1_list.clear();
                kewen1_list = null;
            }
		}
	}
	
	void destroy_kewen2_list() {
		if (kewen2_list != null) {
            if (!kewen2_list.isEmpty()) {
                kewen2_list.clear();
                kewen2_list = null;
            }
		}
	}
	
	void destroy_yuyin_list() {
		if (yuyin_list != null) {
            if (!yuyin_list.isEmpty()) {
                yuyin_list.clear();
                yuyin_list = null;
            }
		}
	}
	
	void destroy_wenfa_list() {
		if (wenfa_list != null) {
            if (!wenfa_list.isEmpty()) {
                wenfa_list.clear();
                wenfa_list = null;
            }
		}
	}
	
	public void destroy_lists() {
		destroy_title_list();
		destroy_juxing_list();
		destroy_ciyu_list();
		destroy_kewen1_list();
		destroy_kewen2_list();
		destroy_yuyin_list();
		destroy_wenfa_list();
	}
	
	/**
	 * Each helper searches buf on its own, so the calls can run in any order.
	 */
	public TEXT_ITEM read_one_text(String buf) {
		TEXT_ITEM item = new TEXT_ITEM();
		item.time = readTime(buf);
		item.fanyi = read_fanyi(buf);
		item.pinyin = read_pinyin(buf);
		item.hanyu = read_hanyu(buf);
		item.selected = false;
		return item;
	}
	
	/**
	 * Returns the entries added, 1 for a single "[", -1 on the first negative time (earlier
	 * entries stay in the list), and 0 from the line-based branch whatever it added.
	 */
	public int configure_list(Vector<TEXT_ITEM> list, String buf) {
		int n = 0, m = 0, temp = 0;
		int num = 0;
		boolean time_point = buf.contains(TIMESTART_TAG);
		
		if (time_point) {
			while (time_point) {
				// only one timed entry left: take the whole buffer
				if (buf.indexOf(TIMESTART_TAG) == buf.lastIndexOf(TIMESTART_TAG)) {
					TEXT_ITEM list_item = read_one_text(buf);
					list.add(num, list_item);
					return 1;
				}
				// Each pass starts at the previous entry's end; after m becomes buf.length() no
				// "[" is found and num is returned. Example: "[a]x\r\n[b]y\r\n" gives "[a]x\r\n"
				// (0 to 6) and "[b]y\r\n" (6 to 12), then returns 2.
				n = buf.indexOf(TIMESTART_TAG, m);
				m = buf.indexOf(TIMESTART_TAG, n+1);
				if (n == -1) {
					return num;
				}
				if (m == -1) {
					m = buf.length();
				}
				// An entry runs from one "[" up to, but not including, the next one; the last
				// entry runs to the end of buf.
				String strBuf = buf.substring(n, m);
				TEXT_ITEM list_item = read_one_text(strBuf);
				if (list_item.time < 0) {
					return -1;
				}
				// With the list fresh from init_lists, index num is its end, so entries keep
				// buffer order.
				list.add(num, list_item);
				num++;
			}
			return num;
		} else {
			n = m = temp = 0;
			while(true) {
				// Each entry is the text between two consecutive CRLF pairs. Example:
				// "\r\nA\r\nB\r\n" yields "A" (2 to 3) and "B" (5 to 6); the third search finds no
				// CRLF after 6, so it returns 0.
				n = buf.indexOf("\r\n", temp);
				m = buf.indexOf("\r\n", n+1);
				// n == m only when both are -1, meaning buf has no CRLF at all.
				if (n == m || m == -1) {
					return 0;
				}
				String strBuf = buf.substring(n+2, m);
				TEXT_ITEM list_item = read_one_text(strBuf);
				if (list_item.time < 0) {
					return -1;
				}
				list.add(num, list_item);
				temp = m;
				num++;
			}
		}
	}

	/**
	 * The section text begins three characters past the start tag's position; configure_list's
	 * return value is not kept.
	 */
	void parse_data_with_tag(Vector<TEXT_ITEM> list, String buffer, String start_tag, String end_tag) {
		int nStart = buffer.indexOf(start_tag);
		int nEnd = buffer.indexOf(end_tag);
		if (nStart != -1 || nEnd != -1) {
			String parse_buf = buffer.substring(nStart+3, nEnd);
			configure_list(list, parse_buf);
		}
		
	}

	/**
	 * Each section is searched in the whole buffer, so their order in the text does not matter.
	 */
	public void load_data(String buffer) {
		init_lists();
		//read buffer file and init all lists
		parse_data_with_tag(juxing_list, buffer, JUXING_TAG_START, JUXING_TAG_END);
		parse_data_with_tag(title_list, buffer, TITLE_TAG_START, TITLE_TAG_END);
		parse_data_with_tag(wenfa_list, buffer, WENFA_TAG_START, WENFA_TAG_END);
		parse_data_with_tag(yuyin_list, buffer, YUYIN_TAG_START, YUYIN_TAG_END);
		parse_data_with_tag(kewen2_list, buffer, KEWEN2_TAG_START, KEWEN2_TAG_END);
		parse_data_with_tag(kewen1_list, buffer, KEWEN1_TAG_START, KEWEN1_TAG_END);
		parse_data_with_tag(ciyu_list, buffer, CIYU_TAG_START, CIYU_TAG_END);
	}

	/**
	 * Takes the text after "<h>", else after the first "]", up to the first CRLF in buf; the CRLF
	 * must follow the marker or substring throws. Example: "[12]abc\r\n" gives "abc".
	 */
	String read_hanyu(String buf) {
		int nhanyuStart = 0;
		int nhanyuEnd = 0;
		String line_buf = buf;
		if (buf.contains(HANYU_TAG)) {
			nhanyuStart = buf.indexOf(HANYU_TAG);
			nhanyuEnd = buf.indexOf("\r\n");
			line_buf = buf.substring(nhanyuStart+3, nhanyuEnd);
		} else if(buf.contains(TIMEEND_TAG)) {
			nhanyuStart = buf.indexOf(TIMEEND_TAG);
			nhanyuEnd = buf.indexOf("\r\n");
			line_buf = buf.substring(nhanyuStart+1, nhanyuEnd);
		}
		return line_buf;
	}

	/**
	 * Returns "" without "<p>"; a "<p>" with no CRLF after it makes substring throw.
	 */
	String read_pinyin(String buffer) {
		int nStart = 0;
		int nEnd = 0;
		String line_buf = "";
		if (buffer.contains(PINYIN_TAG)) {
			nStart = buffer.indexOf(PINYIN_TAG);
			nEnd = buffer.indexOf("\r\n", nStart+3);
			line_buf = buffer.substring(nStart+3, nEnd);
		}
		return line_buf;
	}

	String read_fanyi(String buf) {
		int nStart = 0;
		int nEnd = 0;
		String line_buf = "";
		if (buf.contains(FANYI_TAG)) {
			nStart = buf.indexOf(FANYI_TAG);
			nEnd = buf.indexOf("\r\n", nStart+3);
			line_buf = buf.substring(nStart+3, nEnd);
		}
		return line_buf;
	}

	/**
	 * Vector.get throws ArrayIndexOutOfBoundsException for an index outside 0 to size-1.
	 */
	public TEXT_ITEM getListData(Vector<TEXT_ITEM> list, int index) {
		return list.get(index);
	}

	public int getListCount(Vector<TEXT_ITEM> list) {
		return list.size();
	}

}
