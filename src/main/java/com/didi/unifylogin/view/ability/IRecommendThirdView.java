/*
 * Adds to the home view the setters for the main button's text and the channel name.
 */
package com.didi.unifylogin.view.ability;

/**
 * The recommended third-party screen: its main button and channel.
 */
public interface IRecommendThirdView extends ILoginHomeView {
    void setButtonTxt(String txt);

    void setThirdChannel(String name);
}
