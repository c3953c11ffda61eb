package app.control.check;

/**
 * Has no methods. Code in this package casts it to PredictResultView.ResultCallback, so
 * implementors need that type too.
 */
public interface ResultListener {
}
