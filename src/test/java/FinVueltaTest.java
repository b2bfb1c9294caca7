/*
 * Ends stage 21. Then the stage and overall tables lead to fase 5 while the tour is still on, and
 * fire from there goes to fase 101 to type a name, with jugando 0.
 */
import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class FinVueltaTest {
    @Test
    public void trasLaEtapa21LaClasificacionLlevaAlFinalYAlosPuntos() throws Exception {
        SSCanvas c=Juego.menu();
        Juego.carrera(c);
        c.etapa=21;
        c.ciclistas[1].posicion=c.distancia_meta-80;
        Juego.fase(c,2);
        Juego.accion(c,Juego.FUEGO);
        Juego.fase(c,3);
        Juego.accion(c,Juego.FUEGO);
        Juego.fase(c,5);
        assertEquals(1,c.jugando);
        Juego.accion(c,Juego.FUEGO);
        Juego.fase(c,101);
        assertEquals(0,c.jugando);
        assertEquals(1,c.escribiendo);
    }
}
