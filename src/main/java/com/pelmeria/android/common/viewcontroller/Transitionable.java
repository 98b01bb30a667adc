/*
 * Both callbacks take a ViewControllerTransition that names the cause, such as ADDING, COVERING or
 * SWITCHING_TAB.
 */
package com.pelmeria.android.common.viewcontroller;

/**
 * Told when it comes on or goes off screen, and through which transition.
 */
public interface Transitionable {

    void onAppear(ViewControllerTransition transition);

    void onDisappear(ViewControllerTransition transition);
}
