package com.bridadex.stm.webradiostudiogxlxnqvvonh.models;

/**
 * A promotion of the radio: its image URL and its HTML description.
 */
public class Promocao {

    /**
     * Gson fills these from the keys id, imagem and descricao; there are no setters.
     */
    private int id;
    private String imagem;
    private String descricao;

    public int getId() {
        return id;
    }

    public String getImagem() {
        return imagem;
    }

    public String getDescricao() {
        return descricao;
    }
}
