import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

/**
 * The MIDlet: starts the one game canvas and its loop, and ends the program when asked.
 */
public class ciclis extends MIDlet {
    public SSCanvas pantalla;

    public void startApp() {
        // The host calls startApp again after a pause; the canvas and its loop are made once.
        if(pantalla==null)
        {
        SSCanvas.midlet=this;
        pantalla=new SSCanvas();
        Display.getDisplay(this).setCurrent(pantalla);
        new Thread(pantalla).start();
        }
    }

    public void pauseApp() {
    }

    /**
     * Saves the game, so the next start restores it.
     */
    public void destroyApp(boolean incondicional) {
        pantalla.guardar_fichero();
    }

    public void PeticionSalir() {
        destroyApp(false);
        notifyDestroyed();
    }
}
