/*
 * Tests SecTFManager's mount and unmount of a card file through the mld tool found on the test
 * PATH. Each test gets a fresh temporary folder holding the device file and the mount point.
 */
package com.peltaren.Changgong;

import static org.junit.Assert.*;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.File;

/** The secure TF card through the device's mld tool (stubs/mld on the test PATH). */
public class SecTFManagerTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void aMountGivesTheMountedPathAndUnmountRemovesIt() throws Exception {
		File device = folder.newFile("card");
		File mount = new File(folder.getRoot(), "sectf");
		SecTFManager manager = new SecTFManager();

		// A mount returns the mount path and creates the directory; unmount returns 0 and removes
		// it.
		assertEquals(mount.getPath(), manager.mount_sectf(device.getPath(), mount.getPath()));
		assertTrue(mount.isDirectory());
		assertEquals(0, manager.umount_sectf());
		assertFalse(mount.exists());
	}

	@Test
	public void aMissingDeviceGivesNullAndTheToolsErrorCode() {
		SecTFManager manager = new SecTFManager();
		// With no device file the mount returns null and getErrorCode reports the tool's code, 2.
		assertNull(manager.mount_sectf(new File(folder.getRoot(), "none").getPath(),
				new File(folder.getRoot(), "sectf").getPath()));
		assertEquals(2, manager.getErrorCode());
	}
}
