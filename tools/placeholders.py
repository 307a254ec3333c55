#!/usr/bin/env python3
"""Writes the placeholder art (assets/*.png) and sounds (res/raw/*.wav) once; they are committed.
Each image is solid shapes: card cells coloured by suit and shaded by rank, buttons with a word."""
import os, struct, zlib

ROOT = os.path.join(os.path.dirname(os.path.abspath(__file__)), "..")
FONT = {  # 3x5 pixel glyphs, one string of 15 bits per glyph, row by row
    "0": "111101101101111", "1": "010110010010111", "2": "111001111100111", "3": "111001111001111",
    "4": "101101111001001", "5": "111100111001111", "6": "111100111101111", "7": "111001001001001",
    "8": "111101111101111", "9": "111101111001111", "A": "010101111101101", "B": "110101110101110",
    "C": "111100100100111", "D": "110101101101110", "E": "111100110100111", "G": "111100101101111",
    "H": "101101111101101", "I": "111010010010111", "K": "101101110101101", "L": "100100100100111",
    "M": "101111111101101", "N": "111101101101101", "O": "111101101101111", "P": "111101111100100",
    "Q": "111101101111001", "R": "111101110101101", "S": "111100111001111", "T": "111010010010010",
    "U": "101101101101111", "W": "101101111111101", "X": "101101010101101", " ": "000000000000000"}


class Image:
    def __init__(self, w, h, colour):
        self.w, self.h = w, h
        self.px = [[colour] * w for _ in range(h)]

    def rect(self, x, y, w, h, colour):
        for j in range(max(y, 0), min(y + h, self.h)):
            for i in range(max(x, 0), min(x + w, self.w)):
                self.px[j][i] = colour

    def word(self, x, y, w, h, text, colour):
        """Writes text centred in the box (x, y, w, h), as large as fits."""
        scale = max(1, min(w // (4 * len(text) + 1), h // 7))
        left = x + (w - (4 * len(text) - 1) * scale) // 2
        top = y + (h - 5 * scale) // 2
        for n, ch in enumerate(text):
            for k, bit in enumerate(FONT[ch]):
                if bit == "1":
                    self.rect(left + (4 * n + k % 3) * scale, top + (k // 3) * scale, scale, scale, colour)

    def save(self, name):
        raw = b"".join(b"\0" + bytes(c for p in row for c in p) for row in self.px)
        chunk = lambda t, d: struct.pack(">I", len(d)) + t + d + struct.pack(">I", zlib.crc32(t + d))
        png = b"\x89PNG\r\n\x1a\n" + chunk(b"IHDR", struct.pack(">IIBBBBB", self.w, self.h, 8, 6, 0, 0, 0))
        png += chunk(b"IDAT", zlib.compress(raw, 9)) + chunk(b"IEND", b"")
        with open(os.path.join(ROOT, "assets", name + ".png"), "wb") as f:
            f.write(png)


def shade(rgb, t):  # t in 0..1: dark to light
    return tuple(int(c * 0.4 + (c * 0.6 + (255 - c) * 0.65) * t) for c in rgb) + (255,)


def grey(rgb):
    g = sum(rgb[:3]) // 3 // 2 + 90
    return (g, g, g, 255)


def sheet(name, cols, rows, cw, ch, cells):
    """cells: list of (colour, word) in reading order; a cell with no colour stays transparent."""
    img = Image(cols * cw, rows * ch, (0, 0, 0, 0))
    for i, (colour, word) in enumerate(cells):
        x, y = (i % cols) * cw, (i // cols) * ch
        img.rect(x + 1, y + 1, cw - 2, ch - 2, colour)
        if word:
            img.word(x + 3, y + 3, cw - 6, ch - 6, word, (255, 255, 255, 255) if sum(colour[:3]) < 500 else (0, 0, 0, 255))
    img.save(name)


def single(name, w, h, colour, word=""):
    sheet(name, 1, 1, w, h, [(colour, word)])


SUITS = {"club": (20, 110, 40), "diamond": (230, 120, 0), "spade": (30, 60, 170), "heart": (200, 20, 30)}
for suit, rgb in SUITS.items():  # the sheet holds A, 2..K; Animation rotates the ace to the end
    sheet(suit, 5, 3, 40, 60, [(shade(rgb, (12 if r == 0 else r - 1) / 12), "") for r in range(13)])

CONTRACTS = [((20, 110, 40), "CLUB"), ((230, 120, 0), "DIAM"), ((30, 60, 170), "SPADE"), ((200, 20, 30), "HEART"),
             ((120, 0, 90), "KING"), ((160, 60, 160), "QUEEN"), ((200, 150, 0), "DIAM"), ((0, 120, 130), "COLL"),
             ((90, 50, 20), "TREX")]
sheet("state_play_01", 5, 2, 60, 60, [(rgb + (255,), w) for rgb, w in CONTRACTS])
sheet("state_play_00", 5, 2, 60, 60, [(grey(rgb), w) for rgb, w in CONTRACTS])
sheet("num_41", 6, 2, 40, 40, [((40, 90, 200, 255), str(k + 2)) for k in range(12)])
sheet("num_63", 6, 2, 40, 40, [((150, 40, 160, 255), str(k + 2)) for k in range(12)])
sheet("num_00", 6, 2, 40, 40, [((150, 150, 150, 255), str(k + 2)) for k in range(12)])
sheet("speed", 2, 2, 40, 40, [((60, 60, 60, 255), "1"), ((60, 60, 60, 255), "2"), ((60, 60, 60, 255), "3")])

single("back_card", 40, 60, (20, 40, 140, 255))
single("back_null", 40, 60, (10, 70, 30, 255))
single("back_gray", 40, 60, (120, 120, 120, 255))
single("select", 20, 20, (255, 220, 0, 255))
single("light", 40, 60, (255, 250, 170, 255))
single("pass", 80, 30, (230, 230, 230, 255), "PASS")
single("auto_complete", 80, 30, (250, 200, 40, 255), "AUTO")
single("eye_true", 40, 40, (240, 240, 240, 255), "SHOW")
single("eye_false", 40, 40, (60, 60, 60, 255), "HIDE")
single("statistics", 40, 40, (0, 120, 130, 255), "STAT")
single("top_ads", 320, 20, (200, 200, 200, 255), "AD")

for name in ["start", "winner", "finish", "card_place", "card_deal", "card_pick_up"]:  # 0.05 s of silence
    data = b"\x80" * 400
    with open(os.path.join(ROOT, "res", "raw", name + ".wav"), "wb") as f:
        f.write(b"RIFF" + struct.pack("<I", 36 + len(data)) + b"WAVEfmt " + struct.pack("<IHHIIHH", 16, 1, 1, 8000, 8000, 1, 8)
                + b"data" + struct.pack("<I", len(data)) + data)
