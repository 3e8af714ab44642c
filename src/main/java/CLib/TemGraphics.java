/*
 * Adds nothing to mGraphics; its only constructor calls super.
 */
package CLib;

/**
 * The mGraphics that mImage.getGraphics() hands out; mImage sets its Graphics g to one drawing
 * into the image's own bitmap.
 */
public class TemGraphics extends mGraphics {

	public TemGraphics() {
		super();
	}
}
