/*
 * Exercises ChanggongEngine on small lesson strings: readTime on single lines, and load_data
 * filling the title list, the timed sections and the untimed grammar list. JUnit makes a new
 * instance for each test, so each test gets its own engine, and the Before step runs ahead of
 * every engine call.
 */
package com.peltaren.Changgong;

import static org.junit.Assert.*;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The lesson parser and the native engine's readTime. */
@RunWith(RobolectricTestRunner.class)
public class ChanggongEngineTest {
	private final ChanggongEngine engine = new ChanggongEngine();

	@Before
	public void loadEngine() throws ClassNotFoundException {
		// As in the app, SelectBook's class loads libCGEngine.
		Class.forName(SelectBook.class.getName(), true, getClass().getClassLoader());
	}

	@Test
	public void readTimeGivesSecondsZeroWithoutMarkAndNegativeForNoTime() {
		// The mark is minutes and seconds, so 01:05 gives 1 × 60 + 5 = 65; with 00:07.83 the
		// fraction is dropped, giving 7.
		assertEquals(65, engine.readTime("[01:05]<h>text\r\n"));
		assertEquals(7, engine.readTime("[00:07.83]<h>text\r\n"));
		assertEquals(0, engine.readTime("plain line"));
		// A mark that is not digits, or one without its closing bracket, gives a negative value
		// rather than the zero of an unmarked line.
		assertTrue(engine.readTime("[ab:cd]<h>text\r\n") < 0);
		assertTrue(engine.readTime("[00:05<h>text\r\n") < 0);
	}

	@Test
	public void timedAndUntimedSectionsFillTheirLists() {
		engine.load_data("<t>\r\nLesson one\r\n</t>\r\n<k1>\r\n"
				+ "[00:00]<h>你好！\r\n<p>nǐ hǎo!\r\n<f>Hello!\r\n"
				+ "[00:04]<h>再见！\r\n<p>zàijiàn!\r\n<f>Goodbye!\r\n"
				+ "</k1>\r\n<w>\r\n#Rule\r\nAn example\r\n</w>\r\n");

		assertEquals("Lesson one", engine.title_list.get(0).hanyu);
		assertEquals(2, engine.getListCount(engine.kewen1_list));
		ChanggongEngine.TEXT_ITEM second = engine.getListData(engine.kewen1_list, 1);
		assertEquals(4, second.time);
		assertEquals("再见！", second.hanyu);
		assertEquals("zàijiàn!", second.pinyin);
		assertEquals("Goodbye!", second.fanyi);

		// The untimed grammar section keeps every line as an item, so the rule and its example
		// make two, with an empty pinyin.
		assertEquals(2, engine.wenfa_list.size());
		assertEquals("An example", engine.wenfa_list.get(1).hanyu);
		assertEquals("", engine.wenfa_list.get(1).pinyin);
		assertTrue(engine.juxing_list.isEmpty());
	}

	@Test
	public void aNegativeTimeStopsTheList() {
		// The malformed second mark gives a negative time, and that stops the list: only the first
		// item is kept, and the later well-formed marks are never read.
		engine.load_data("<c>\r\n[00:01]<h>#一\r\n[xx:02]<h>#二\r\n[00:03]<h>#三\r\n[00:04]\r\n</c>");
		assertEquals(1, engine.ciyu_list.size());
		assertEquals("#一", engine.ciyu_list.get(0).hanyu);
	}
}
