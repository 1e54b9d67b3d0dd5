/*
 * Runs the game in a window. start builds a Simulator from the start level, registers it for key
 * input, and launches a thread. That thread's loop requests a repaint, sleeps 10 ms when painting,
 * advances the simulator one step, and reallocates off-screen buffers when the current level's
 * multiplayer flag changes. update fills each player's buffer with the level background, has the
 * simulator paint that player's view into it, and copies the result to the screen. Command-line
 * options set the level directory, the start file and a no-display mode.
 */
import java.awt.EventQueue;
import java.awt.Graphics;
import java.awt.Image;
import java.util.Vector;

import javax.swing.JFrame;

public class Main extends JFrame implements Runnable {

    private Thread activity;

    Image playerOneImage;
    Image playerTwoImage;

    Graphics gPlayerOne, gPlayerTwo;

    Simulator sim;

    Vector levels = new Vector();

    /**
     * Records which buffer layout is allocated, so run reallocates only when the level's flag
     * differs from it.
     */
    boolean runningMultiplayer = false;

    /**
     * When false, the window is never shown, no buffers are made, nothing is painted and the loop
     * does not sleep, so steps run back to back.
     */
    public static boolean paintAtAll = true;

    public static String startLevel = "course_menu.xml";

    Runtime currentRuntime;

    public Main() {
        if (paintAtAll) {
            setDefaultCloseOperation(EXIT_ON_CLOSE);
            setSize(800, 600);
            setVisible(true);
        }
    }

    /**
     * Buffers take the frame size at call time. Being synchronized like update, they are not
     * swapped while a paint is in progress.
     */
    synchronized void initSinglePlayerImageGraphics() {
        if (paintAtAll) {
            playerOneImage = createImage(getSize().width, getSize().height);
            gPlayerOne = playerOneImage.getGraphics();
        }
    }

    synchronized void initMultiPlayerImageGraphics() {
        if (paintAtAll) {
            playerOneImage = createImage(getSize().width / 2, getSize().height);
            gPlayerOne = playerOneImage.getGraphics();
            playerTwoImage = createImage(getSize().width / 2, getSize().height);
            gPlayerTwo = playerTwoImage.getGraphics();
        }
    }

    public void start() {
 
        currentRuntime = Runtime.getRuntime();
        try {
            initSinglePlayerImageGraphics();
            // Without a simulator there is nothing to run: the error is printed and the loop
            // thread does not start.
            sim = new Simulator(startLevel, this);
            addKeyListener(sim);
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }

        // Calling start again does not spawn a second loop thread.
        if (activity == null) {
            activity = new Thread(this);
            activity.start();
        }
    }

    public void stop() {
        if (activity != null) {

            // The run loop leaves when this interrupt is delivered as an InterruptedException from
            // its sleep.
            activity.interrupt();
            activity = null;
        }
    }

    public void paint(Graphics g) {
        // Painting always goes through the buffered update path.
        update(g);
    }

    /**
     * Redraws into off-screen images and then blits them. In multiplayer each player gets half the
     * width. Nothing is drawn when painting is disabled or the simulator could not be built.
     */
    public synchronized void update(Graphics g) {
        if (paintAtAll && sim != null) {
            if (Simulator.currentLevel.multiplayer) {
                gPlayerOne.setColor(Simulator.currentLevel.bgColor);
                gPlayerOne.fillRect(0, 0, getSize().width / 2, getSize().height);
                gPlayerOne.setColor(getForeground());

                if (gPlayerTwo != null) {
                    gPlayerTwo.setColor(Simulator.currentLevel.bgColor);
                    gPlayerTwo.fillRect(0, 0, getSize().width / 2, getSize().height);
                    gPlayerTwo.setColor(getForeground());
                }
            } else {//single player
                gPlayerOne.setColor(Simulator.currentLevel.bgColor);
                gPlayerOne.fillRect(0, 0, getSize().width, getSize().height);
                gPlayerOne.setColor(getForeground());
            }

            if (gPlayerOne != null) {
                if (Simulator.currentLevel.multiplayer) {
                    if (gPlayerTwo != null) {
                        // Player indices 0 and 1 select whose view is drawn. The second image is
                        // copied half a frame width to the right.
                        sim.paint(gPlayerOne,0, getSize().width / 2, getSize().height);
                        sim.paint(gPlayerTwo,1, getSize().width / 2, getSize().height);

                        g.drawImage(playerOneImage, 0, 0, null);
                        g.drawImage(playerTwoImage, getSize().width / 2, 0, null);
                    }
                } else {
                    sim.paint(gPlayerOne,0, getSize().width, getSize().height);
                    g.drawImage(playerOneImage, 0, 0, null);
                }
            }
        }
    }

    public void destroy() {
        // Requires the player-one buffer to exist, which holds only when painting was enabled.
        gPlayerOne.dispose();
        if (gPlayerTwo != null) {
            gPlayerTwo.dispose();
        }
    }
    long maxSleep = 100;

    public void run() {
        for (;;) {
            repaint();

            try {
                if (paintAtAll) {
                    Thread.sleep(10);
                }
            } catch (InterruptedException e) {
                break;
            }

            sim.step();

            // The layout is checked after every step because the current level can change between
            // iterations; buffers are replaced before the next repaint uses them.
            if (Simulator.currentLevel.multiplayer && !runningMultiplayer) {
                initMultiPlayerImageGraphics();
                runningMultiplayer = true;
            } 

            if (!Simulator.currentLevel.multiplayer && runningMultiplayer) {
                initSinglePlayerImageGraphics();
                runningMultiplayer = false;
            }
        }
    }

    public static void main(String[] args) {

        for (int i = 0; i < args.length; i++) {
            // A value option reads the following argument only if one exists, so a trailing flag
            // is ignored.
            if (args[i].equals("-filepath") && i + 1 < args.length) { //set level file path
                Simulator.rootDir = args[i + 1];
            }

            if (args[i].equals("-startfile") && i + 1 < args.length) { //set start level file name
                startLevel = args[i + 1];
            }

            if (args[i].equals("-nodisplay")) { //set to run without rendering for max speed
                paintAtAll = false;
            }
        }

        // The frame is created on the event dispatch thread; the game loop then runs on the thread
        // that start creates.
        EventQueue.invokeLater(new Runnable() { //just starts in its own event thread

            public void run() {
                Main m = new Main();
                m.start();
            }
        });
    }
}
