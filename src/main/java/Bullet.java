/*
 * Square projectile of four corner masses, with a solid quadangle for collisions and a tick
 * countdown. After each physics update, setNewValues copies the corner positions into the solid
 * part and recomputes its normals. paint draws a circle of visibleRadius at the corners' average
 * position, and a destroyed bullet skips both steps.
 */
import java.awt.Color;
import java.awt.Graphics;

class Bullet extends StableRectangle {
	public double radius = 20.0;

	public double visibleRadius = 10.0;

	public SolidQuadangle hardPart;

	public int timeLeft = 300;

	public Bullet() {
	}

	public Bullet(double x, double y, double r, double vr, int bulletTime,
			double thres) {

		timeLeft = bulletTime;

		// Corner order matters: setNewValues copies mass j into vertex j of hardPart, which is
		// built below in the same order.
		masses.addElement(new Mass(x - r, y - r));
		masses.addElement(new Mass(x + r, y - r));
		masses.addElement(new Mass(x + r, y + r));
		masses.addElement(new Mass(x - r, y + r));

		hardPart = new SolidQuadangle(x - r, y - r, x + r, y - r, x + r, y + r,
				x - r, y + r, x, y, Color.black);

		this.thres = thres;

		this.radius = r;
		this.visibleRadius = vr;

		color = Color.white;

		init();
	}

	@Override
	public void tick(final int currentTime) {
		super.tick(currentTime);
		timeLeft--;
	}

	@Override
	public void setNewValues() {
		super.setNewValues();

		if (!isDestroyed()) {
			for (int j = 0; j < masses.size(); ++j) {
				Mass m = (Mass) masses.elementAt(j);

				hardPart.xpos[j] = m.x;
				hardPart.ypos[j] = m.y;

				// The part ends up with the last corner's velocity.
				hardPart.vx = m.vx;
				hardPart.vy = m.vy;
			}

			hardPart.calculateNormals();
		}
	}

	@Override
	public void paint(Graphics g, double zoomx, double zoomy, double xoffset, double yoffset) {
		if (!isDestroyed()) {
			Mass m1 = (Mass) masses.elementAt(0);
			Mass m2 = (Mass) masses.elementAt(1);
			Mass m3 = (Mass) masses.elementAt(2);
			Mass m4 = (Mass) masses.elementAt(3);

			double middleX = (m1.x + m2.x + m3.x + m4.x) / 4.0;
			double middleY = (m1.y + m2.y + m3.y + m4.y) / 4.0;

			g.setColor(color);
			g.fillOval((int) (zoomx * (middleX - visibleRadius) - xoffset),
					(int) (zoomy * (middleY - visibleRadius) - yoffset),
					(int) (zoomx * 2.0 * visibleRadius),
					(int) (zoomy * 2.0 * visibleRadius));
		}
	}
}
