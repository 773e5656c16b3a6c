package com.zenvador.util;

/**
 * A background thread that dismisses a progress view. PronounFragment only declares a field of
 * this type and never starts one.
 */
public class DismissThread extends Thread {
}
