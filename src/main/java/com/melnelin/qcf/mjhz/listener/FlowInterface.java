package com.melnelin.qcf.mjhz.listener;

import java.util.List;

/**
 * Selection results of the record screen's option rows.
 */
public interface FlowInterface {

    /**
     * Single-select rows; "" when the item was deselected.
     */
    void setOnFlowItemClickListener(String flow);

    /**
     * Multi-select rows; the adapter's own list of selected items.
     */
    void setOnSymptomsItemClickListener(List<String> symptoms);
}
