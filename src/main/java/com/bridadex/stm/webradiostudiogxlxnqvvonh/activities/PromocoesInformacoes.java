/*
 * Shows the details of the promotion held in the shared MyApplication.promocao object and lets the
 * user sign up for it. onCreate fills in the header image and the HTML description, and the
 * participate button opens a form dialog. Submitting the form checks the fields in a fixed order,
 * then sends them with the promotion id as query parameters of a Volley GET request. The form and
 * a progress dialog stay open until the request answers. MyApplication.promocao must be set before
 * this activity starts, since onCreate and the submit handler both read it without a null check.
 */
package com.bridadex.stm.webradiostudiogxlxnqvvonh.activities;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.bumptech.glide.Glide;
import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.bridadex.stm.webradiostudiogxlxnqvvonh.R;
import com.bridadex.stm.webradiostudiogxlxnqvvonh.utils.Utils;

import org.json.JSONException;
import org.json.JSONObject;

public class PromocoesInformacoes extends AppCompatActivity {

    private Button bt_participar, bt_email;
    private ImageView iv_foto;
    private TextView tv;
    private WebView webView;
    private CallbackManager callbackManager;
    private ProgressBar progressBar;
    /**
     * Form dialog that is currently open. It is reassigned each time alertCadastroPromocao runs,
     * so the network callbacks dismiss whichever form was created last.
     */
    private Dialog alert;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_promocoes_informacoes);

        // toolbar fancy stuff
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);


        bt_participar = findViewById(R.id.bt_participar);
        iv_foto = findViewById(R.id.iv_foto);
        // The image source comes from the shared promotion. Glide fetches it asynchronously and
        // sets it on iv_foto when it is ready.
        Glide
                .with(getApplicationContext()
                ).load(MyApplication.promocao.getImagem()
        ).into(iv_foto);


        tv = findViewById(R.id.tv);

        // The fromHtml overload that takes a flag exists only from API 24 (N), so older devices
        // use the single-argument form. Both turn the description's HTML tags into styled text.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // Para Android 7 ou superior
            tv.setText(Html.fromHtml(MyApplication.promocao.getDescricao(), Html.FROM_HTML_MODE_COMPACT));
        } else {
            // Para Android 6 ou inferior
            tv.setText(Html.fromHtml(MyApplication.promocao.getDescricao()));
        }

        bt_participar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Opens the form with name and CPF blank, so the user types every field.
                alertCadastroPromocao("", "");

            }
        });

    }

    private void getFbInfo() {

        GraphRequest request = GraphRequest.newMeRequest(
                AccessToken.getCurrentAccessToken(),
                new GraphRequest.GraphJSONObjectCallback() {
                    @Override
                    public void onCompleted(
                            JSONObject object,
                            GraphResponse response) {
                        try {
                            String nome = object.getString("first_name");
                            String lastName = object.getString("last_name");
                            String cpf = "";
                            if (object.has("cpf")){
                                cpf = object.getString("cpf");
                                nome += " "+lastName;
                                alertCadastroPromocao(nome,cpf);
                            }else{
                                alertCadastroPromocao("","");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
        Bundle parameters = new Bundle();
        parameters.putString("fields", "id,first_name,last_name,cpf,gender,birthday");
        request.setParameters(parameters);
        request.executeAsync();
    }

    /**
     * Builds and shows the sign-up form, pre-filling name and CPF with the given strings; empty
     * strings leave those fields blank. Nothing is sent until the send button passes validation,
     * and the dialog is dismissed only from the request callbacks.
     */
    private void alertCadastroPromocao(String nome, String cpf) {

        View viewInflated =getLayoutInflater().inflate(R.layout.alert_cadastro_promocao, null);
        // Builder
        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        builder.setView(viewInflated);

        final EditText ed_nome  = viewInflated.findViewById(R.id.ed_nome);
        final EditText ed_resposta  = viewInflated.findViewById(R.id.ed_resposta);
        final EditText ed_cpf  = viewInflated.findViewById(R.id.ed_cpf);
        final EditText ed_celular  = viewInflated.findViewById(R.id.ed_celular);
        final EditText ed_nascimento  = viewInflated.findViewById(R.id.ed_nascimento);
        final Button bt_enviar  = viewInflated.findViewById(R.id.bt_enviar);
        ed_nome.setText(nome);
        ed_cpf.setText(cpf);

        // One progress dialog per form. It is shown only after validation passes and is dismissed
        // by whichever Volley callback fires.
        final ProgressDialog pg = new ProgressDialog(this);
        pg.setMessage("Aguarde...");

        bt_enviar.setOnClickListener(
                new View.OnClickListener() {
                    // Checks run in this order and stop at the first failure with a toast: CPF
                    // present, CPF valid per Utils.isValidCPF, birth date, phone, name, answer.
                    // For example, a form with an empty CPF and an empty name shows only "Informe
                    // o CPF". Fields other than CPF are checked only for emptiness, so any
                    // non-empty text passes.
                    @Override
                    public void onClick(View v) {


                        // VALIDATE FORM
                        if (ed_cpf.getText().toString().length() == 0 ){
                            toast("Informe o CPF");
                            return;
                        }
                        // Reached only with a non-empty CPF, because the previous check already
                        // returned on an empty one.
                        if (!Utils.isValidCPF(ed_cpf.getText().toString())){
                            toast("CPF inválido");
                            return;
                        }
                        if (ed_nascimento.getText().toString().length() == 0 ){
                            toast("Informe a data de nascimento");
                            return;
                        }
                        if (ed_celular.getText().toString().length() == 0 ){
                            toast("Informe o celular");
                            return;
                        }
                        if (ed_nome.getText().toString().length() == 0 ){
                            toast("Informe o nome");
                            return;
                        }
                        if (ed_resposta.getText().toString().length() == 0 ){
                            toast("Informe sua Resposta");
                            return;
                        }

                        // Validation has passed. The progress dialog covers the wait for the
                        // server reply.
                        pg.show();
                        // user input is encoded so it cannot break or add query parameters
                        final String url = "https://radio-api.example/app/api-source-5.0.php?porta=10014&cadastrarPromocao=true" +
                                "&nome=" + Uri.encode(ed_nome.getText().toString()) +
                                "&resposta=" + Uri.encode(ed_resposta.getText().toString()) +
                                "&cpf=" + Uri.encode(ed_cpf.getText().toString()) +
                                "&celular=" + Uri.encode(ed_celular.getText().toString()) +
                                "&nascimento=" + Uri.encode(ed_nascimento.getText().toString()) +
                                "&id_promocao=" + MyApplication.promocao.getId() ;



                        // GET request with no body. The reply must parse as a JSON object;
                        // otherwise Volley reports it through the error listener below instead of
                        // onResponse.
                        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, url, null, new Response.Listener<JSONObject>() {
                            @Override
                            public void onResponse(JSONObject response) {

                                // Both dialogs close before the reply is inspected. A reply
                                // without "mensagem" therefore just closes the form with no
                                // message to the user.
                                alert.dismiss();
                                pg.dismiss();

                                Log.d("Response", response.toString());

                                if (response.has("mensagem")){
                                    try {
                                        // Relabels the main button to show participation. The
                                        // label is not stored anywhere, so it resets when the
                                        // activity is recreated.
                                        bt_participar.setText("PARTICIPANDO");
                                        toast(response.getString("mensagem"));
                                    } catch (JSONException e) {
                                                e.printStackTrace();
                                            }
                                        }

                                    }
                                }, new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {
                                // Network failures, HTTP error statuses and unparseable replies
                                // all land here. The form is closed, so the user must reopen it
                                // and type everything again.
                                toast("Erro tente novamente mais tarde");
                                alert.dismiss();
                                pg.dismiss();
                                Log.d("Error.Response", error.toString());

                            }
                        }
                        );
                        // A new request queue is created on every submit. It is built from the
                        // application context, so it does not hold a reference to this activity.
                        RequestQueue requestQueue = Volley.newRequestQueue(getApplicationContext());
                        requestQueue.add(jsonObjectRequest);
                    }
                }
        );

        // Crie o AlertDialog propriamente dito
        alert = builder.create();
        //se tem uma intancia do alert ele exibe
        if (alert != null && !alert.isShowing()) {
            alert.show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Shows validation errors and server replies as long toasts.
     */
    private void toast(String msg){
        Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Any menu item, not only the toolbar's up arrow enabled in onCreate, closes the activity.
        finish();
        return super.onOptionsItemSelected(item);
    }

}
