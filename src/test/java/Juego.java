import javax.microedition.lcdui.Canvas;

import static org.junit.Assert.assertEquals;

/**
 * Test helper: starts the real MIDlet in MicroEmulator's Headless host (one per JVM, since
 * surefire forks one per test class) and presses keys on its canvas as a player would.
 */
public class Juego {
    public static final int FUEGO=Canvas.FIRE,ARRIBA=Canvas.UP,ABAJO=Canvas.DOWN,IZQUIERDA=Canvas.LEFT,DERECHA=Canvas.RIGHT;
    public static final int SOFT_IZQUIERDA=-6,SOFT_DERECHA=-7;

    public static SSCanvas arrancar() throws Exception {
        org.microemu.app.Headless.main(new String[]{"--rms","memory","--appclassloader","system","ciclis"});
        long fin=System.currentTimeMillis()+10000;
        while((SSCanvas.midlet==null||SSCanvas.midlet.pantalla==null)&&System.currentTimeMillis()<fin) Thread.sleep(10);
        return SSCanvas.midlet.pantalla;
    }

    /** Starts the game and goes through the logo, the title and the language list (English) to the menu. */
    public static SSCanvas menu() throws Exception {
        SSCanvas c=arrancar();
        accion(c,FUEGO);
        fase(c,58);
        accion(c,FUEGO);
        fase(c,80);
        accion(c,FUEGO);
        fase(c,59);
        return c;
    }

    /** From the menu with no tour running, Play and the first rider start a race. */
    public static void carrera(SSCanvas c) throws Exception {
        accion(c,FUEGO);
        fase(c,63);
        accion(c,FUEGO);
        fase(c,1);
    }

    /** Starts the MIDlet again in the same host once the old one has ended, as a player does. */
    public static SSCanvas otraVez(SSCanvas viejo) throws Exception {
        ciclis m=SSCanvas.midlet;
        hasta(viejo,"the MIDlet's end",()->org.microemu.MIDletBridge.getMIDletContext(m)==null);
        ((org.microemu.app.Common)org.microemu.MIDletBridge.getMicroEmulator()).initMIDlet(true);
        hasta(viejo,"a new MIDlet",()->SSCanvas.midlet!=m&&SSCanvas.midlet.pantalla!=null);
        return SSCanvas.midlet.pantalla;
    }

    /** Waits until the screen takes keys, presses and releases the key once a frame has read it. */
    public static void tecla(SSCanvas c,int keyCode) throws Exception {
        hasta(c,"screen ready",()->c.tiempo_interfase==0);
        c.keyPressed(keyCode);
        hasta(c,"key read",()->c.tecla50==0&&c.codigotecla0==0&&c.left0==0&&c.right0==0&&c.up0==0&&c.down0==0);
        c.keyReleased(keyCode);
    }

    public static void accion(SSCanvas c,int action) throws Exception {
        tecla(c,c.getKeyCode(action));
    }

    public static void fase(SSCanvas c,int fase) throws Exception {
        hasta(c,"fase "+fase,()->c.fase==fase);
        assertEquals(fase,c.fase);
    }

    /** Waits up to 10 s for a condition checked by the test thread while the game runs. */
    public static void hasta(SSCanvas c,String que,java.util.function.BooleanSupplier cond) throws Exception {
        long fin=System.currentTimeMillis()+10000;
        while(!cond.getAsBoolean()) {
            if(System.currentTimeMillis()>fin) throw new AssertionError("timed out waiting for "+que+" (fase "+c.fase+")");
            Thread.sleep(2);
        }
    }

    /** Lets n frames of the game loop pass. */
    public static void frames(SSCanvas c,int n) throws Exception {
        for(int i=0;i<n;i++) {int t=c.cuantos_frames;long fin=System.currentTimeMillis()+1000;
            while(c.cuantos_frames==t&&System.currentTimeMillis()<fin) Thread.sleep(1);}
    }
}
