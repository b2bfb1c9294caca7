/*
 * Loads entries 1 to 34 of the language list in turn and checks that each one fills every line a
 * screen draws.
 */
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class IdiomasTest {
    @Test
    public void cadaEntradaDeLaListaCargaSuFicheroConLasLineasQueSeDibujan() throws Exception {
        SSCanvas c=Juego.menu();
        Juego.accion(c,Juego.DERECHA);
        Juego.accion(c,Juego.DERECHA);
        Juego.accion(c,Juego.FUEGO);
        Juego.fase(c,70);
        // One up from the first options entry reaches the language entry, as two downs do.
        Juego.accion(c,Juego.ARRIBA);
        for(int n=1;n<=34;n++) {
            Juego.accion(c,Juego.FUEGO);
            Juego.fase(c,80);
            while(c.posicion_indicador_idioma!=n) Juego.accion(c,Juego.ABAJO);
            // str is cleared before each load, so lines left from the previous file can't pass the
            // check.
            c.str=new String[92];
            // A file that doesn't load keeps the game off fase 70, the wait times out, and the
            // entry number is added to the error.
            try { Juego.accion(c,Juego.FUEGO); Juego.fase(c,70); } catch (AssertionError e) { throw new AssertionError("entry "+n+" did not load",e); }
            assertEquals(n,c.idioma);
            // The lines that some screen draws, as ../shared/strings.md lists them.
            for(int i=1;i<=89;i++) if(i!=13&&i!=14&&i!=81)
                assertTrue("entry "+n+" line "+i+" is empty",c.str[i]!=null&&c.str[i].length()>0);
        }
    }
}
