package com.novell.application.rconsolej;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.nio.ByteBuffer;
import java.nio.charset.Charset;

/**
 * Font data of code page 437 in the layout RConsoleJScreen.loadFont reads: an ignored int, the
 * first, last and default code, then one 8x12 glyph of 12 bytes a code, packed big-endian into
 * longs. The glyphs are drawn from the system's monospaced font, each code decoded in the code
 * page given to the constructor.
 */
public class RConsoleJFont437 extends RConJFont {

	public RConsoleJFont437() {
		this("Cp437");
	}

	RConsoleJFont437(String codePage) {
		Charset charset = Charset.forName(codePage);
		byte[] data = new byte[16 + 256 * 12];
		data[11] = (byte) 255;
		data[15] = ' ';
		byte[] codes = new byte[256];
		for (int c = 0; c < 256; c++)
			codes[c] = (byte) c;
		BufferedImage image = new BufferedImage(8, 12, BufferedImage.TYPE_BYTE_BINARY);
		Graphics2D g = image.createGraphics();
		g.setFont(new Font(Font.MONOSPACED, Font.PLAIN, 12));
		for (int c = 0; c < 256; c++) {
			g.setColor(Color.black);
			g.fillRect(0, 0, 8, 12);
			g.setColor(Color.white);
			g.drawString(new String(codes, c, 1, charset), 0, 9);
			for (int y = 0; y < 12; y++)
				for (int x = 0; x < 8; x++)
					if (image.getRGB(x, y) != Color.black.getRGB())
						data[16 + c * 12 + y] |= 0x80 >> x;
		}
		g.dispose();
		long[] font = new long[data.length / 8];
		ByteBuffer.wrap(data).asLongBuffer().get(font);
		SetFont(font);
	}
}
