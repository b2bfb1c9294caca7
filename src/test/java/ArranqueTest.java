/*
 * Starts the game with no saved file, so hay_fichero is 0, and checks the defaults. Once
 * programa_iniciado is set, fire leads to fase 58, then to the language list, fase 80, on entry 0.
 */
import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class ArranqueTest {
    @Test
    public void elLogoLlevaAlTituloYEsteALaListaDeIdiomas() throws Exception {
        SSCanvas c=Juego.arrancar();
        assertEquals(57,c.fase);
        assertEquals(0,c.hay_fichero);
        assertEquals("el1",c.palabras[1]);
        assertEquals(1,c.etapa);
        Juego.hasta(c,"logo drawn",()->c.programa_iniciado==1);
        Juego.accion(c,Juego.FUEGO);
        Juego.fase(c,58);
        Juego.accion(c,Juego.FUEGO);
        Juego.fase(c,80);
        assertEquals(0,c.idioma);
    }
}
