/*
 * Launches MainActivity under Robolectric with native graphics, draws its window's decor view into
 * an ARGB bitmap of the same size, and writes it as a lossless PNG to target/ekran.png so the real
 * rendered screen can be looked at.
 */
package com.ixvaro.kurtlarvadisi;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

// Uygulamayı Android gibi başlatır ve ekranı target/ekran.png'ye yazar:
// mvn test -Dtest=Baslat
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Baslat {
	@Test
	public void baslat() throws Exception {
		MainActivity activity=Robolectric.buildActivity(MainActivity.class).setup().get();
		View ekran=activity.getWindow().getDecorView();
		// Relies on setup() having made the window visible and laid out; a zero width or height
		// would make createBitmap throw.
		Bitmap resim=Bitmap.createBitmap(ekran.getWidth(), ekran.getHeight(), Bitmap.Config.ARGB_8888);
		ekran.draw(new Canvas(resim));
		try(FileOutputStream dosya=new FileOutputStream("target/ekran.png")){
			resim.compress(Bitmap.CompressFormat.PNG, 100, dosya);
		}
		System.out.println("Ekran: target/ekran.png");
	}
}
