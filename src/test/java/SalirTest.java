/*
 * Moves one left from the first menu entry and fires there; the MIDlet ends and salir is 1.
 */
import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class SalirTest {
    @Test
    public void salirDelMenuTerminaElMIDlet() throws Exception {
        SSCanvas c=Juego.menu();
        ciclis m=SSCanvas.midlet;
        Juego.accion(c,Juego.IZQUIERDA);
        Juego.accion(c,Juego.FUEGO);
        Juego.hasta(c,"the MIDlet's end",()->org.microemu.MIDletBridge.getMIDletContext(m)==null);
        assertEquals(1,c.salir);
    }
}
