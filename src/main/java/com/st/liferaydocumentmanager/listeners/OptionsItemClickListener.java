package com.st.liferaydocumentmanager.listeners;

/**
 * Interface definition for a callback to be invoked when option item was selected.
 */
public interface OptionsItemClickListener {
	/**
	 * Called when item under given index was selected
	 */
	public void optionItemSelectedAtIndex(int index);
}
