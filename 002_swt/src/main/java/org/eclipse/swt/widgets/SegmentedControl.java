package org.eclipse.swt.widgets;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.internal.win32.TCHAR;

/**
 * Instances of this class are controls that allow the user to choose an option
 * from a mutually-exclusive set of options.
 * <p>
 * The behavior of a segmented control is determined by its "tracking mode."
 * </p>
 * <p>
 * Not supported on this platform: every operation throws
 * <code>UnsupportedOperationException</code>.
 * </p>
 *
 * <p>
 * <b>Styles: </b>
 * <ul>
 * <li>{@link #SegmentStyleAutomatic}</li>
 * <li>{@link #SegmentStyleRounded}</li>
 * <li>{@link #SegmentStyleTexturedRounded}</li>
 * <li>{@link #SegmentStyleRoundRect}</li>
 * <li>{@link #SegmentStyleTexturedSquare}</li>
 * <li>{@link #SegmentStyleCapsule}</li>
 * <li>{@link #SegmentStyleSmallSquare}</li>
 * </ul>
 * </p>
 */
public class SegmentedControl extends Control {
	/**
	 * Specifies default style.
	 */
	public final static int SegmentStyleAutomatic = 0;
	/**
	 * Specifies segment style. This replicates the appearance of a Bevel Button.
	 * <em>Note</em>: this style is appropriate for free-standing button
	 * representation, but not for use in a tool bar.
	 */
	public final static int SegmentStyleRounded = 1;
	/**
	 * Style value 2. Like every style, it is only a named constant, since setSegmentStyle throws.
	 */
	public final static int SegmentStyleTexturedRounded = 2;
	/**
	 * Specifies segment style. This replicates the appearance of a Push Button.
	 * <em>Note</em>: this style is appropriate for free-standing button
	 * representation, but not for use in a tool bar.
	 */
	public final static int SegmentStyleRoundRect = 3;
	/**
	 * Style values 4 to 6 continue the sequence; no method here reads them.
	 */
	public final static int SegmentStyleTexturedSquare = 4;
	public final static int SegmentStyleCapsule = 5;
	public final static int SegmentStyleSmallSquare = 6;

	/**
	 * Specifies "select one" tracking mode.
	 */
	public final static int SegmentSwitchTrackingSelectOne = 0;
	/**
	 * Specifies "select any" tracking mode.
	 */
	public final static int SegmentSwitchTrackingSelectAny = 1;
	/**
	 * The third tracking mode; setTrackingMode throws, so no mode is ever applied.
	 */
	public final static int SegmentSwitchTrackingMomentary = 2;

	/**
	 * Constructs a new instance of this class given its parent.
	 *
	 * @param parent a composite control which will be the parent of the new
	 *               instance
	 */
	public SegmentedControl(Composite parent) {
		// If the Control constructor invokes createHandle or register, construction itself throws
		// UnsupportedOperationException.
		super(parent, SWT.NONE);
	}

	/**
	 * Adds the listener to the collection of listeners who will be notified when
	 * the control is selected by the user, by sending it one of the messages
	 * defined in the <code>SelectionListener</code> interface.
	 * 
	 * @param listener the listener which should be notified
	 * 
	 * @see SelectionListener
	 * @see #removeSelectionListener(SelectionListener)
	 */
	public void addSelectionListener(SelectionListener listener) {
		throw new UnsupportedOperationException();
	}

	/**
	 * Any layout that asks this control for its size fails.
	 */
	@Override
	public Point computeSize(int wHint, int hHint, boolean changed) {
		throw new UnsupportedOperationException();
	}

	/**
	 * createHandle, windowClass and windowProc all throw, so no native window is ever made.
	 */
	@Override
	void createHandle() {
		throw new UnsupportedOperationException();
	}

	/**
	 * register and deregister both throw, so the control is never tracked by the display.
	 */
	@Override
	void deregister() {
		throw new UnsupportedOperationException();
	}

	/**
	 * Answer whether the segment specified by its <code>index</code> argument has
	 * been selected.
	 *
	 * @param index the 0-based index of the segment to be tested
	 *
	 * @return <code>true</code> if the segment at the given <code>index</code> is
	 *         currently selected, <code>false</code> otherwise
	 */
	public boolean isSegmentSelected(int index) {
		throw new UnsupportedOperationException();
	}

	@Override
	void register() {
		throw new UnsupportedOperationException();
	}

	/**
	 * Removes the listener from the collection of listeners who will be notified
	 * when the control is selected by the user.
	 * 
	 * @param listener the listener which should no longer be notified
	 * 
	 * @see SelectionListener
	 * @see #addSelectionListener(SelectionListener)
	 */
	public void removeSelectionListener(SelectionListener listener) {
		throw new UnsupportedOperationException();
	}

	/**
	 * No selection state is kept, so there is nothing to report.
	 */
	public int selectedSegment() {
		throw new UnsupportedOperationException();
	}

	void sendSelection() {
		throw new UnsupportedOperationException();
	}

	/**
	 * The per-segment setters take the segment index as the last argument; all of them throw.
	 */
	public void setEnabled(boolean enabled, int segment) {
		throw new UnsupportedOperationException();
	}

	public void setImage(Image image, int segment) {
		throw new UnsupportedOperationException();
	}

	public void setLabel(String label, int segment) {
		throw new UnsupportedOperationException();
	}

	public void setMenu(Menu menu, int segment) {
		throw new UnsupportedOperationException();
	}

	/**
	 * No segment count is stored, so no index is ever valid.
	 */
	public void setSegmentCount(int count) {
		throw new UnsupportedOperationException();
	}

	public void setSegmentStyle(int style) {
		throw new UnsupportedOperationException();
	}

	public void setSelected(int segment, boolean selected) {
		throw new UnsupportedOperationException();
	}

	public void setSelectedSegment(int segment) {
		throw new UnsupportedOperationException();
	}

	/**
	 * Set the selection behavior of this control.
	 *
	 * @param trackingMode A constant value, one of <code>SegmentSwitchTrackingMomentary</code>,
	 *                     <code>SegmentSwitchTrackingSelectAny</code>, or
	 *                     <code>SegmentSwitchTrackingSelectOne</code> to determine
	 *                     the behavior of the control.
	 */
	public void setTrackingMode(int trackingMode) {
		throw new UnsupportedOperationException();
	}

	/**
	 * Set the width of the segment specified by the <code>index</code> argument.
	 *
	 * @param width The new width for the segment.
	 * @param index The index of the segment for which the width is set.
	 */
	public void setWidth(float width, int index) {
		throw new UnsupportedOperationException();
	}

	public int trackingMode() {
		throw new UnsupportedOperationException();
	}

	@Override
	TCHAR windowClass() {
		throw new UnsupportedOperationException();
	}

	@Override
	int windowProc() {
		throw new UnsupportedOperationException();
	}
}
