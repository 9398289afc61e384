package com.melnelin.qcf.mjhz.toolbox.bean;

/**
 * One calculator history row: the typed expression and its result text (e.g. "=14.0"). A row whose
 * formula is still null is hidden by CalculatorAdapter.
 */
public class HistoryResult {
    //算式
    private String formula;
    //结果
    private String result;

    public String getFormula() {
        return formula;
    }

    /**
     * Leave null to keep the row hidden in CalculatorAdapter.
     */
    public void setFormula(String formula) {
        this.formula = formula;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }
}
