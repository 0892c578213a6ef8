/*
 * Provides one shared text transfer that registers two custom type names when the class loads and
 * passes each name with its registered id to the parent.
 */
package org.eclipse.swt.dnd;

public class NDTextTransfer extends TextTransfer {
  public static final String ND_UNICODETEXT = "NDUnicodeTextTransfer";
  public static final String ND_TEXT = "NDTextTransfer";
  private static NDTextTransfer _instance = new NDTextTransfer();
  
  /**
   * Private, so getInstance always returns the one eagerly built object.
   */
  private NDTextTransfer() {
    super(ND_UNICODETEXT, TextTransfer.registerType(ND_UNICODETEXT), ND_TEXT, TextTransfer.registerType(ND_TEXT));
  }
  
  public static NDTextTransfer getInstance() {
    return _instance;
  }
}
