package com.st.liferaydocumentmanager.fragment;

/**
 * The portrait options dialog of portal 7.x; the rows and their actions are the V62 dialog's.
 */
public class PickerOptionFragment extends com.st.liferaydocumentmanager.V62.fragment.PickerOptionFragment {
}
