package com.melnelin.qcf.mjhz.mvp.presenter;

/**
 * Presenter type of the splash screen. SplashActivity names it as BaseActivity's type argument
 * and uses no member of it.
 */
public class SplashPresenter {
}
