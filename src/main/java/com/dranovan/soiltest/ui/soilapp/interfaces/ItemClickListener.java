package com.dranovan.soiltest.ui.soilapp.interfaces;

/**
 * Item Click Listener interface
 */
public interface ItemClickListener {
    /**
     * Receives the position of the item that was clicked.
     */
    void onClick(int position);
}
