/*
 * Serves as the base for simulated objects: most physics, geometry, editing and painting hooks are
 * empty defaults or neutral values for subclasses to override, while the mouse handlers hold the
 * shared editing flow. Each handler converts screen pixels to world coordinates as (pixel +
 * Simulator offset) / Simulator zoom. Objects coordinate with each other only through static
 * Simulator fields such as selectedObject, draggedObject, sourceMass, destinationMass,
 * sourceObject and destinationObject. A plain press selects the object and starts a drag, and a
 * plain drag moves the object or its selection handles. A Shift release joins two marked masses
 * with a spring, and every release then clears all shared link and drag state.
 */
import java.awt.Graphics;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionListener;
import java.util.Vector;

public class PhysicalObject extends GameObject implements Constants, MouseMotionListener, KeyListener, Selectable, Initable {
	public double x;
	public double y;
	public double rotx;
	public double roty;
	public double angle;
	public double width;
	public double height;
	public double mass;
	public double relativeDistance = 1.0;
	public boolean dirty = true;
	public boolean inherited;
	BoundingSphere boundingSphere;

	/**
	 * One-shot flag, set by handleMousePressed on a hit and consumed by wasClicked().
	 */
	boolean wasClicked = false;

	boolean mouseDown = false;
	/**
	 * Last pointer position in world coordinates; mouseDragged measures each move from it, so it
	 * must be set on press before the first drag.
	 */
	double mouseRealX;
	double mouseRealY;

	/**
	 * Chooses the handle set used by paintSelected, handleClickedSelectionRects and
	 * handleDraggedSelectionRects: 0 alter, 1 rotate, 2 scale; any other value gives no handles.
	 */
	public int selectionMode;

	public boolean activated = true;
	
	public void setAngle(double newAngle){
	}
	
	public void calculateBoundingSphere(){
	}

	public void println(String message) {
		System.out.println(message);
	}

	/**
	 * The default center is a fresh Mass at the origin; PositionEvent tests this center, so an
	 * object without an override always reads as (0, 0).
	 */
	public Mass getCenterMass() {
		return new Mass(0, 0);
	}

	public String toXML() {
		return "<PhysicalObject />";
	}

	public Vector getExtraColors() {
		return null;
	}

	public double getMinX() {
		return 0;
	}

	public double getMinY() {
		return 0;
	}

	public double getMaxX() {
		return 0;
	}

	public double getMaxY() {
		return 0;
	}

	public BoundingSphere getBoundingSphere() {
		return boundingSphere;
	}

	/**
	 * The default hit test misses every point, so the hit-dependent branches of the mouse handlers
	 * never fire for an object that keeps it.
	 */
	public boolean within(double x, double y) {
		return false;
	}


	public void setRotPoint(double rotx, double roty) {
	}

	public void setPosition(double newx, double newy) {
	}

	public void setPositionKeepVelocities(double newx, double newy) {
	}

	public double getX() {
		return x;
	}

	public double getY() {
		return y;
	}

	public void rotate(double angleInc) {
	}

	public void keyPressed(KeyEvent e) {
	}

	public void keyReleased(KeyEvent e) {
	}

	public void keyTyped(KeyEvent e) {
	}

	public void init() {

	}

	public void tick(int currentTime) {
	}

	public void calculateExternalForces(double g, double kv, Vector gravityPoints) {
	}

	public void calculateVelocities() {
	}


	public void setNewValues() {
	}


	public void calculateNewPositions() {
	}


	public void calculateAndUpdateCollisionForce(SolidObject s) {
	}

	public void checkAndUpdateWithin(SolidObject s) {
	}

	public void checkAndUpdateWithin(SpringObject object) {
	}

	public void checkAndUpdateWithin(Mass m) {
	}

	public void calculateSpringForces() {
	}


	public void calculateAndUpdateCollisionForce(Vector masses, BoundingSphere sphere) {
	}

	public void calculateAndUpdateCollisionForce(Mass m) {

	}

	public void calculateAndUpdateCollisionForce(SpringObject m) {
	}

	public void resetForces() {
	}

	/**
	 * Reports a pending click once: the flag is cleared on read, so a second call returns false
	 * until the next press that hits.
	 */
	public boolean wasClicked() {
		if (wasClicked) {
			wasClicked = false;
			return true;
		}
		return false;
	}

	/**
	 * Hit-tests the pointer in world coordinates; e.g. pixel 100 with xoffset 50 and zoom 2 gives
	 * world x 75. Shift+Alt and Alt both select the object under the pointer. Shift selects only a
	 * SpringObject but still forwards the hover to any hit object. A plain move only updates the
	 * handles of the object already selected.
	 */
	public void mouseMoved(MouseEvent e) {
		double realx = (e.getX() + Simulator.xoffset ) / Simulator.currentZoomX;
		double realy = (e.getY() + Simulator.yoffset ) / Simulator.currentZoomY;
		if (e.isAltDown() && e.isShiftDown()) {
			if (within(realx, realy)) {
				Simulator.selectedObject = this;
				handleMouseOverShiftAlt(e.getX(), e.getY());
			}
		} else if (e.isAltDown()) {
			if (within(realx, realy)) {
				Simulator.selectedObject = this;
				handleMouseOverAlt(e.getX(), e.getY());
			}
		} else if (e.isShiftDown()) {
			if (within(realx, realy)) {
				if (this instanceof SpringObject) {
					Simulator.selectedObject = this;
				}
				handleMouseOverShift(e.getX(), e.getY());
			}
		} else  {
			if ( Simulator.selectedObject == this){
				handleOverSelectionRects(e.getX(), e.getY());
			}
		}
	}

	public void handleOverSelectionRects(int mouseX, int mouseY) {
	}


	public void handleMouseOverShiftAlt(int mouseX, int mouseY) {
	}
	public void handleMouseOverShift(int mouseX, int mouseY) {
	}

	/**
	 * Alt hover falls back to the Shift hover behaviour unless a subclass overrides it.
	 */
	public void handleMouseOverAlt(int mouseX, int mouseY) {
		handleMouseOverShift(mouseX, mouseY);
	}


	public void handleMousePressedShift(int mouseX, int mouseY) {
	}

	public void handleMousePressedAlt(int mouseX, int mouseY) {
	}

	public void handleMousePressedRight(int mouseX, int mouseY) {
	}

	public void handleMouseDraggedShift(int mouseX, int mouseY) {
	}

	public void handleMouseReleasedShift(int mouseX, int mouseY) {
	}

	/**
	 * Only a Shift release with a source mass already chosen can build springs; whatever the
	 * modifiers, the tail of the method clears the drag, the link state and mouseDown.
	 */
	public void mouseReleased(MouseEvent e) {
		if (e.isShiftDown() && Simulator.sourceMass != null) {
			// World point of the release, used both for the hit test and as the position of a new
			// free mass.
			double realx = (e.getX() + Simulator.xoffset ) / Simulator.currentZoomX;
			double realy = (e.getY() + Simulator.yoffset ) / Simulator.currentZoomY;
			if (within(realx, realy)) {

				// Runs before destinationMass is checked below, so anything it stores in the
				// shared Simulator fields is seen there.
				handleMouseReleasedShift(e.getX(), e.getY());
			}
			// With both ends known, the composed object owning one end absorbs the other object
			// via merge, and the new spring joins its extra springs. The absorbed object is
			// removed from the simulation unless both ends lie in the same object.
			if (Simulator.sourceMass != null && Simulator.destinationMass != null) {
				if (Simulator.sourceObject instanceof ComposedSpringObject) {
					ComposedSpringObject source = (ComposedSpringObject) Simulator.sourceObject;
					source.merge(Simulator.destinationObject);

					Spring spring;
					// Mode 2 builds an AdjustableSpring and registers it with Simulator.parent as
					// a key listener; any other mode builds a plain Spring from the current
					// default constants.
					if (Simulator.springSelectionMode != 2) {
						spring = new Spring(Simulator.sourceMass, Simulator.destinationMass, Spring.newSpringK, Spring.newSpringD, Spring.newSpringStrength);
					} else {
						spring = new AdjustableSpring(Simulator.sourceMass, Simulator.destinationMass, Spring.newSpringK, Spring.newSpringD, Spring.newSpringStrength);
						Simulator.parent.addKeyListener(spring);
					}

					source.extra.springs.addElement(spring);
					if (Simulator.sourceObject != Simulator.destinationObject)
						Simulator.removePhysicalObject(Simulator.destinationObject);
				} else if (Simulator.destinationObject instanceof ComposedSpringObject) {
					ComposedSpringObject dest = (ComposedSpringObject) Simulator.destinationObject;
					dest.merge(Simulator.sourceObject);
					if (Simulator.sourceObject != Simulator.destinationObject)
						Simulator.removePhysicalObject(Simulator.sourceObject);
					Spring spring;
					if (Simulator.springSelectionMode != 2) {
						spring = new Spring(Simulator.sourceMass, Simulator.destinationMass, Spring.newSpringK, Spring.newSpringD, Spring.newSpringStrength);
					} else {
						spring = new AdjustableSpring(Simulator.sourceMass, Simulator.destinationMass, Spring.newSpringK, Spring.newSpringD, Spring.newSpringStrength);
						Simulator.parent.addKeyListener(spring);
					}
					dest.extra.springs.addElement(spring);
				}
			} else if (Simulator.sourceMass != null && Simulator.springSelectionMode == 1) {
				if (Simulator.sourceObject instanceof ComposedSpringObject) {
					ComposedSpringObject source = (ComposedSpringObject) Simulator.sourceObject;
					Mass newMass = new Mass(realx, realy);
					newMass.independent = true;
					source.extra.masses.addElement(newMass);
					source.extra.springs.addElement(new Spring(Simulator.sourceMass, newMass, Spring.newSpringStrength));
				}
			}
		}
		// Resetting posDragged ends any handle drag, so the next plain drag moves the whole object
		// again.
		posDragged = -1;

		Simulator.draggedObject = null;
		Simulator.sourceMass = null;
		Simulator.destinationMass = null;
		Simulator.sourceObject = null;
		Simulator.destinationObject = null;
		mouseDown = false;
		handleMouseReleased();
	}

	public void handleMouseReleased() {
		posDragged = -1;
	}

	/**
	 * Routes a press to the handle set for selectionMode; the scale handles default to the
	 * alter-handle test, and an unknown mode reports no hit.
	 */
	boolean handleClickedSelectionRects(int mouseX, int mouseY) {
		switch (selectionMode) {
		case 0:
			return handleClickedAlterRects(mouseX, mouseY);
		case 1:
			return handleClickedRotateRects(mouseX, mouseY);
		case 2:
			return handleClickedScaleRects(mouseX, mouseY);
		}
		return false;
	}

	public boolean handleClickedComponents(int mouseX, int mouseY) {
		return false;
	}

	/**
	 * Press order matters: a selected object first tests its handles, then its components, and the
	 * body hit test runs only if neither claims the press. A hit selects the object and makes it
	 * the dragged one. A miss deselects the object if it was selected, so pressing empty space
	 * clears the selection.
	 */
	public void handleMousePressed(int mouseX, int mouseY) {
		boolean somethingWasClicked = false;
		double realx = (mouseX + Simulator.xoffset ) / Simulator.currentZoomX;
		double realy = (mouseY + Simulator.yoffset ) / Simulator.currentZoomY;
		posDragged = -1;
		if (Simulator.selectedObject == this) {
			setMouseReal(realx, realy);
			// Components are still notified when a handle was hit, but their result is used only
			// when no handle matched.
			somethingWasClicked = handleClickedSelectionRects(mouseX, mouseY);
			if (!somethingWasClicked) {
				somethingWasClicked = handleClickedComponents(mouseX, mouseY);
			} else {
				handleClickedComponents(mouseX, mouseY);
			}
		}
		if (!somethingWasClicked) {
			if (within(realx, realy)) {
				setMouseReal(realx, realy);
				wasClicked = true;
				mouseDown = true;
				Simulator.draggedObject = this;
				Simulator.selectedObject = this;
			} else if (Simulator.selectedObject == this && !somethingWasClicked) {
				posDragged = -1;
				Simulator.draggedObject = null;
				Simulator.selectedObject = null;
			}
		}
	}

	/**
	 * Index of the handle being dragged, -1 meaning none; the whole-object move in mouseDragged
	 * happens only at -1, and press and release both reset it.
	 */
	int posDragged = -1;

	/**
	 * Alt, right-button and Shift presses only reach this object when the pointer is inside it. A
	 * plain press always goes to handleMousePressed, which does its own hit test.
	 */
	public void mousePressed(MouseEvent e) {
		int mouseX = e.getX();
		int mouseY = e.getY();
		double realx = (mouseX + Simulator.xoffset ) / Simulator.currentZoomX;
		double realy = (mouseY + Simulator.yoffset ) / Simulator.currentZoomY;
		// Alt is checked before the right button, and the right button before Shift, so an
		// Alt+right press goes to the Alt handler.
		if (e.isAltDown()) {
			if (within(realx, realy)) {
				handleMousePressedAlt(mouseX, mouseY);
			}
		} else if (e.getButton() == MouseEvent.BUTTON3) {
			if (within(realx, realy)) {
				handleMousePressedRight(mouseX, mouseY);
			}
		} else if (e.isShiftDown()) {
			if (within(realx, realy)) {
				handleMousePressedShift(mouseX, mouseY);
			}
		} else {
			handleMousePressed(mouseX, mouseY);
		}
	}

	public void setMouseReal(double realx, double realy) {
		mouseRealX = realx;
		mouseRealY = realy;
	}

	/**
	 * The step is measured from the previously stored pointer; e.g. a stored x of 10 and a current
	 * x of 12 give diffx 2.
	 */
	public void mouseDragged(MouseEvent e) {
		double realx = (e.getX() + Simulator.xoffset ) / Simulator.currentZoomX;
		double realy = (e.getY() + Simulator.yoffset ) / Simulator.currentZoomY;
		double diffx = realx - mouseRealX;
		double diffy = realy - mouseRealY;
		if (e.isShiftDown()) {
			// A Shift drag tracks the prospective spring target: entering the object selects it,
			// and leaving it drops the selection and any destination recorded for it. The stored
			// pointer is not updated on this path.
			if (within(realx, realy)) {
				Simulator.selectedObject = this;
				handleMouseDraggedShift(e.getX(), e.getY());
			} else if (Simulator.selectedObject == this){

				Simulator.selectedObject = null;
				Simulator.destinationMass = null;
				Simulator.destinationObject = null;
			}
		} else {
			// A plain drag cancels any half-built spring link, then stores the pointer so that the
			// next event yields only the new increment.
			Simulator.sourceMass = null;
			Simulator.destinationMass = null;
			Simulator.sourceObject = null;
			Simulator.destinationObject = null;
			setMouseReal(realx, realy);
			if (Simulator.draggedObject == this && posDragged == -1) {
				x += diffx;
				y += diffy;
				// x and y are shifted directly, and setPosition gets the rotation point shifted by
				// the same step.
				setPosition(getRotX() + diffx, getRotY() + diffy);
			}

			if (Simulator.selectedObject == this) {
				handleDraggedSelectionRects(diffx, diffy);
			}
		}
	}

	public double getRotX() {
		return rotx;
	}

	public double getRotY() {
		return roty;
	}

	/**
	 * Draws the handles for the current selectionMode, then the components for any mode.
	 */
	public void paintSelected(Graphics g, double zoomx, double zoomy, double xoffset, double yoffset) {
		switch (selectionMode) {
		case 0:
			paintAlterRects(g, zoomx, zoomy, xoffset, yoffset);
			break;
		case 1:
			paintRotateRects(g, zoomx, zoomy, xoffset, yoffset);
			break;
		case 2:
			paintScaleRects(g, zoomx, zoomy, xoffset, yoffset);
			break;
		}
		paintComponents(g, zoomx, zoomy, xoffset, yoffset);
	}

	public void performActionById(String id) {
	}

	public void paintComponents(Graphics g, double zoomx, double zoomy, double xoffset, double yoffset) {
	}

	boolean handleClickedAlterRects(int mouseX, int mouseY) {
		return false;
	}

	boolean handleClickedRotateRects(int mouseX, int mouseY) {
		return false;

	}

	void handleDraggedAlterRects(double diffx, double diffy) {
	}

	void handleDraggedAlterRects(double diffx, double diffy, Vector externalSprings) {
	}


	double handleDraggedRotateRects(double diffx, double diffy) {
		return 0;
	}

	double handleDraggedRotateRects(double diffx, double diffy, double rotx, double roty, double testx, double testy) {
		return 0;
	}

	void handleDraggedScaleRects(double diffx, double diffy) {
	}

	public void rotate(double angleInc, double rotx, double roty) {
	}

	/**
	 * Scale handles reuse the rotate-handle drawing by default.
	 */
	void paintScaleRects(Graphics g, double zoomx, double zoomy, double xoffset, double yoffset) {
		paintRotateRects(g, zoomx, zoomy, xoffset, yoffset);
	}


	/**
	 * Drags go to the same mode's handles as clicks and painting; the rotate handler's return
	 * value is discarded here.
	 */
	void handleDraggedSelectionRects(double diffx, double diffy) {
		switch (selectionMode) {
		case 0:
			handleDraggedAlterRects(diffx, diffy);
			break;
		case 1:
			handleDraggedRotateRects(diffx, diffy);
			break;
		case 2:
			handleDraggedScaleRects(diffx, diffy);
			break;
		}
	}

	void paintAlterRects(Graphics g, double zoomx, double zoomy, double xoffset, double yoffset) {
	}

	void paintRotateRects(Graphics g, double zoomx, double zoomy, double xoffset, double yoffset) {
	}

	boolean handleClickedScaleRects(int mouseX, int mouseY) {
		return handleClickedAlterRects(mouseX, mouseY);
	}

	void scale(double scalex, double scaley, double rotx, double roty) {
	}

	void scale(double scalex, double scaley) {
	}

	/**
	 * The scale getters return 1, the identity factor, until overridden.
	 */
	double getScaleX(double diffx, double diffy, double rotx, double roty) {
		return 1;
	}

	double getScaleY(double diffx, double diffy, double rotx, double roty) {
		return 1;
	}

	double getScaleX(double diffx, double diffy) {
		return 1;
	}

	double getScaleY(double diffx, double diffy) {
		return 1;
	}

	public void move(double diffx, double diffy) {
	}

	public void randomlySelfDestruct(double prob) {
	}

	public boolean isDestroyed() {
		return false;
	}

	public Vector getEventActionPairs() {
		return null;
	}

	public Vector getEvents() {
		return null;
	}

}
