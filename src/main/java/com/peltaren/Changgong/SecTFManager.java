/*
 * Builds an mld command line, runs it as a child process and reads its standard output for a
 * mounted path or an error code. mount_sectf keeps the parsed path in mountedPath, which
 * umount_sectf passes back. A failed mount sets errCode for getErrorCode, which reads 0 before any
 * failed mount.
 */
package com.peltaren.Changgong;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class SecTFManager {
	private int errCode;
	private String mountedPath = null;

	/**
	 * Returns the text after MOUNTED_PATH: up to the next newline, or null; output
	 * "MOUNTED_PATH:/mnt/s\n" yields "/mnt/s".
	 */
	public String mount_sectf(String devPath, String mountPath){
		StringBuilder cmd = new StringBuilder(1024);
		cmd.append("mld -m ");
		cmd.append(String.format("-io %d ", 1048576));
		if((devPath != null) && !devPath.isEmpty()){
			cmd.append(String.format("-dp %s ", devPath));
		}
		if((mountPath != null) && !mountPath.isEmpty()){
			cmd.append(String.format("-mp %s ", mountPath));
		}

		String runResult = rootexec(cmd.toString());
		if(runResult.contains("MOUNTED_PATH:")) {
			int index = runResult.indexOf("MOUNTED_PATH:");
			mountedPath = runResult.substring(index + "MOUNTED_PATH:".length());
			if(mountedPath.contains("\n")) {
				mountedPath = mountedPath.substring(0, mountedPath.indexOf("\n"));
			}
			return mountedPath;
		} else if(runResult.contains("MOUNT_ERR:")) {
			String strErrCode = runResult.
					substring(runResult.indexOf("MOUNT_ERR:") + "MOUNT_ERR:".length());
			// drop the trailing newline appended by rootexec
			strErrCode = strErrCode.substring(0, strErrCode.length() - 1);
			// Parsing only succeeds when the code is the last output line, since every character
			// after the marker except the final newline must be digits.
			errCode = Integer.parseInt(strErrCode);
		} else {
			// Also reached when rootexec caught an IOException and returned an empty string.
			errCode = -1;
		}
		return null;
	}

	public int umount_sectf(){
		StringBuilder cmd = new StringBuilder(1024);
		if(mountedPath != null){
			cmd.append(String.format("mld -um -mp %s", mountedPath));
		} else {
			cmd.append("mld -um");
		}
		rootexec(cmd.toString());
		// Returns 0 whatever mld printed, and leaves mountedPath set.
		return 0;
	}

	public int getErrorCode(){
		return errCode;
	}

	/**
	 * exec(String) splits the command on whitespace, so a path containing spaces becomes several
	 * arguments.
	 */
	private static String rootexec(String cmd) {
		StringBuilder resultString = new StringBuilder(1024);
		try {
			Process ps = Runtime.getRuntime().exec(cmd);
			InputStream errIs = ps.getErrorStream();
			BufferedReader brs = new BufferedReader(new InputStreamReader(ps.getInputStream()));
			for(String str = brs.readLine(); str != null; str=brs.readLine()) {
				if(str.length() > 0) {
					resultString.append(str);
					resultString.append('\n');
				}
			}
			brs.close();
			errIs.close();
		}catch (IOException e) {
			e.printStackTrace();			
		}
		return resultString.toString();
	}
}
