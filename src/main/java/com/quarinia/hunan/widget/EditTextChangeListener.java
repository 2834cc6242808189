package com.quarinia.hunan.widget;

/**
 * Single-method callback whose boolean argument carries the state of the watched inputs.
 */
public interface EditTextChangeListener {
    /**
     * 所有edittext内容都不为空时回调
     */
    public void allHasContent(boolean hasContent);
}
