package org.eclipse.swt.events;

/**
 * Instances of this class are sent as a result of an error occured in a browser widget.
 */
public final class ErrorEvent extends TypedEvent {

/**
 * Kept fixed so that serialized instances of this event stay compatible.
 */
private static final long serialVersionUID = 2959951566242621070L;
  
  /**
   * The error string
   */
  public String error;
/**
 * Constructs a new instance of this class for the given source object.
 *
 * @param e the source object of the event
 */
public ErrorEvent(Object e) {
	super(e);
}
}
