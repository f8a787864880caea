/*
 * Robolectric tests of the promotion screen against the local HTTPS panel server. Each test sets a
 * promotion in MyApplication, opens the screen and drives its sign-up dialog. A fresh panel starts
 * before each test and stops after it, so the recorded sign-ups begin empty every time. signUp
 * fills every field with valid values, taps send and waits for the dialog to close; the tests then
 * check the panel's records, the button text and the latest toast.
 */
package com.bridadex.stm.webradiostudiogxlxnqvvonh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.drawable.BitmapDrawable;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bridadex.stm.webradiostudiogxlxnqvvonh.activities.MyApplication;
import com.bridadex.stm.webradiostudiogxlxnqvvonh.activities.PromocoesInformacoes;
import com.bridadex.stm.webradiostudiogxlxnqvvonh.models.Promocao;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import stubs.RadioPanel;

@RunWith(RobolectricTestRunner.class)
public class PromocoesInformacoesTest {

    private RadioPanel panel;
    private PromocoesInformacoes activity;

    @Before
    public void startPanel() throws Exception {
        panel = new RadioPanel();
    }

    /**
     * Stopping the panel frees port 443. Without this, the next test's panel could not bind the
     * port and its constructor would fail.
     */
    @After
    public void stopPanel() {
        panel.stop();
    }

    private void open(int id) {
        // Gson accepts this lenient JSON, with unquoted keys and single quotes. The id picks the
        // promotion: the tests below expect 7 to be held by the panel and 99 not.
        MyApplication.promocao = new Gson().fromJson("{id: " + id + ", imagem: '" + Config.URL_IMAGE_BG
                + "promo7.png', descricao: '<b>Show de verão</b><br>Qual a sua música favorita?'}", Promocao.class);
        // setup() creates, starts, resumes and shows the activity, so its views are ready to be
        // clicked.
        activity = Robolectric.buildActivity(PromocoesInformacoes.class).setup().get();
    }

    private Dialog openForm() {
        activity.findViewById(R.id.bt_participar).performClick();
        // The latest dialog Robolectric has seen is the sign-up form the button just opened.
        return ShadowDialog.getLatestDialog();
    }

    private void type(Dialog form, int field, String text) {
        ((EditText) form.findViewById(field)).setText(text);
    }

    /** Signs up for the promotion with valid values and waits for the answer to close the form. */
    private Dialog signUp(int promotion) throws InterruptedException {
        open(promotion);
        Dialog form = openForm();
        type(form, R.id.ed_nome, "José & Maria");
        type(form, R.id.ed_cpf, "529.982.247-25");
        type(form, R.id.ed_nascimento, "01/02/1990");
        type(form, R.id.ed_celular, "11 99999-0000");
        type(form, R.id.ed_resposta, "Águas de março");
        form.findViewById(R.id.bt_enviar).performClick();
        // The answer comes back asynchronously, so await runs the main looper until the dialog
        // closes. The dialog closes both when the sign-up is accepted and when it is refused.
        Start.await(() -> !form.isShowing());
        return form;
    }

    @Test
    public void showsPromotionAndUpArrowCloses() throws Exception {
        open(7);
        // The HTML description is rendered as text: the <b> tag is dropped and <br> becomes a
        // newline.
        assertEquals("Show de verão\nQual a sua música favorita?",
                ((TextView) activity.findViewById(R.id.tv)).getText().toString());
        ImageView image = activity.findViewById(R.id.iv_foto);
        // Glide loads the image asynchronously, so the test waits until a BitmapDrawable appears.
        Start.await(() -> image.getDrawable() instanceof BitmapDrawable);
        assertTrue("the stand-in's image, loaded by Glide", image.getDrawable() instanceof BitmapDrawable);
        // Clicking android.R.id.home simulates the action bar's up arrow, which must finish the
        // activity.
        shadowOf(activity).clickMenuItem(android.R.id.home);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void signUpReachesPanelWhole() throws Exception {
        assertFalse(signUp(7).isShowing());

        // The panel records the decoded query parameters. Comparing them checks that the accents,
        // spaces, the & sign and the CPF's dots and dash come through URL encoding unchanged.
        Map<String, String> recorded = panel.signUps.get(0);
        assertEquals("José & Maria", recorded.get("nome"));
        assertEquals("529.982.247-25", recorded.get("cpf"));
        assertEquals("11 99999-0000", recorded.get("celular"));
        assertEquals("Águas de março", recorded.get("resposta"));
        assertEquals("7", recorded.get("id_promocao"));
        // On success the button reads PARTICIPANDO, and the toast shows the mensagem the panel
        // built from the name and the promotion id.
        assertEquals("PARTICIPANDO", ((Button) activity.findViewById(R.id.bt_participar)).getText().toString());
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("José & Maria, sua inscrição na promoção 7"));
    }

    @Test
    public void formChecksFieldsInOrderAndSendsNothing() throws Exception {
        open(7);
        Dialog form = openForm();
        // Each step fills one field and taps send, and the toast names the first field that is
        // still wrong. This gives the check order: CPF missing, CPF check digit (…-24 fails where
        // …-25 passes), birth date, mobile, name, answer.
        Object[][] steps = {
                {"Informe o CPF", R.id.ed_cpf, ""},
                {"CPF inválido", R.id.ed_cpf, "529.982.247-24"},
                {"Informe a data de nascimento", R.id.ed_cpf, "529.982.247-25"},
                {"Informe o celular", R.id.ed_nascimento, "01/02/1990"},
                {"Informe o nome", R.id.ed_celular, "11 99999-0000"},
                {"Informe sua Resposta", R.id.ed_nome, "José"},
        };
        for (Object[] step : steps) {
            type(form, (Integer) step[1], (String) step[2]);
            form.findViewById(R.id.bt_enviar).performClick();
            assertEquals(step[0], ShadowToast.getTextOfLatestToast());
        }
        // Waits up to 10 s for either a recorded sign-up or a closed form, so a request sent by
        // mistake would show up. The test expects neither to happen.
        Start.await(() -> !panel.signUps.isEmpty() || !form.isShowing());
        assertTrue(form.isShowing());
        assertTrue(panel.signUps.isEmpty());
    }

    @Test
    public void refusedSignUpShowsErrorAndClosesForm() throws Exception {
        // The panel holds no promotion 99 and answers 404. The form still closes, the generic
        // error toast shows, the button keeps PARTICIPAR and nothing is recorded.
        assertFalse(signUp(99).isShowing());
        assertEquals("Erro tente novamente mais tarde", ShadowToast.getTextOfLatestToast());
        assertEquals("PARTICIPAR", ((Button) activity.findViewById(R.id.bt_participar)).getText().toString());
        assertTrue(panel.signUps.isEmpty());
    }
}
