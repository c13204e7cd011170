package com.st.liferaydocumentmanager.listeners;

/**
 * Interface definition for a callback to be invoked during downloading.
 */
public interface DownloadListener {
	
	/**
	 * Called when downloading process has been completed.
	 */
	public void downloadCompleted();
	
	/**
	 * Called when downloading failed.
	 */
	public void downloadFailed(Exception ex);
	
	/**
	 * Called when download partial file.
	 */
	public void downloadProgress(byte[] bytes, long bytesCount);
	
	/**
	 * Called when download partial file.
	 */
	public void downloadProgress(int progress);
}
