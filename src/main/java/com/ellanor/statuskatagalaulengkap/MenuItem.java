/*
 * Immutable record of one menu entry: a title, a page number that the adapter sends in the PDF
 * launch intent, and an int image value.
 */
package com.ellanor.statuskatagalaulengkap;

class MenuItem {
    private final int halaman;
    private final String judul;
    private final int gambar;

    public MenuItem(String judul, int halaman, int gambar) {
        this.halaman = halaman;
        this.judul = judul;
        this.gambar = gambar;
    }

    public int getHalaman() {
        return halaman;
    }

    public String getJudul() {
        return judul;
    }

    public int getGambar() {
        return gambar;
    }
}
