package com.pelmeria.contrib.curl;

public final class R {
  private R() {}

  public static final class id {

    public static final int dataBinding = 2131230841;

    public static final int onAttachStateChangeListener = 2131230986;

    public static final int onDateChanged = 2131230987;

    public static final int textWatcher = 2131231128;

    private id() {}
  }
}
