/*
 * Stores a score, plays into stage 2, pauses and exits from the menu. It then starts the MIDlet
 * again in the same host and checks that the language, the score table, the tour and each rider's
 * position come back from the saved file.
 */
import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class GuardarTest {
    @Test
    public void salirGuardaIdiomaPuntosYVueltaQueElArranqueRecupera() throws Exception {
        SSCanvas c=Juego.menu();

        // A score: the player ended third overall and types "a".
        c.clasificacion_general[1]=2;c.clasificacion_general[2]=3;c.clasificacion_general[3]=1;
        c.escribiendo=1;c.fase=101;
        // Key 50 types "a", and the left soft key stores the score.
        Juego.tecla(c,50);
        Juego.tecla(c,Juego.SOFT_IZQUIERDA);
        Juego.hasta(c,"score stored",()->c.escribiendo==0);
        Juego.accion(c,Juego.FUEGO);
        Juego.fase(c,59);

        // A tour: stage 1 is finished and the shop goes on to stage 2, then the race is paused.
        Juego.carrera(c);
        // The player is 200 short of the line, so stage 1 ends soon.
        c.ciclistas[1].posicion=c.distancia_meta-200;
        Juego.fase(c,2);
        Juego.accion(c,Juego.FUEGO);
        Juego.fase(c,3);
        Juego.accion(c,Juego.FUEGO);
        Juego.fase(c,4);
        Juego.accion(c,Juego.ARRIBA);
        Juego.accion(c,Juego.FUEGO);
        Juego.fase(c,1);
        assertEquals(2,c.etapa);
        // Twenty frames of stage 2 move the riders before the right soft key pauses it.
        Juego.frames(c,20);
        Juego.tecla(c,Juego.SOFT_DERECHA);
        Juego.fase(c,59);
        int [] posiciones=new int[10];
        for(int w=1;w<=9;w++) posiciones[w]=c.ciclistas[w].posicion;

        // One left from the pause menu's start reaches index 7, and fire there ends the MIDlet,
        // whose destroyApp saves the game.
        Juego.accion(c,Juego.IZQUIERDA);
        assertEquals(7,c.posicion_indicador_menu);
        Juego.accion(c,Juego.FUEGO);

        // The new canvas reads the file: English is idioma 5, "a" is third with score 3, the old
        // third entry is now fourth, and the tour is at stage 2.
        SSCanvas n=Juego.otraVez(c);
        assertEquals(1,n.hay_fichero);
        assertEquals(5,n.idioma);
        assertEquals("a",n.palabras[3]);
        assertEquals(3,n.puntos[3]);
        assertEquals("el3",n.palabras[4]);
        assertEquals(1,n.jugando);
        assertEquals(2,n.etapa);
        Juego.hasta(n,"logo",()->n.programa_iniciado==1);
        Juego.accion(n,Juego.FUEGO);
        Juego.fase(n,58);
        Juego.accion(n,Juego.FUEGO);
        Juego.fase(n,59);
        // The saved language is loaded again, so str[16] matches the old canvas.
        assertEquals(c.str[16],n.str[16]);
        Juego.accion(n,Juego.FUEGO);
        // With a tour saved, fire on the menu goes to fase 62, and the riders are back where they
        // were paused.
        Juego.fase(n,62);
        for(int w=1;w<=9;w++) assertEquals(posiciones[w],n.ciclistas[w].posicion);
        Juego.accion(n,Juego.FUEGO);
        Juego.fase(n,1);
        assertEquals(2,n.etapa);
    }
}
