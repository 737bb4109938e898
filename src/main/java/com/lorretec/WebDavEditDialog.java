package com.lorretec;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.greenrobot.eventbus.EventBus;

public class WebDavEditDialog extends BaseDialog {
    public EditText nameInput;
    public EditText serverInput;
    public EditText pathInput;
    public EditText userInput;
    public EditText passwordInput;

    public ConfigEntry config = null;

    public WebDavEditDialog(@NonNull Context context, ConfigEntry config) {
        super(context);
        setContentView(R.layout.webdav_add_dialog);
        if(config != null){
            this.config = config;
        }
    }

    // JSON 中存在该键时填入对应输入框
    public final void fillField(EditText field, JsonObject json, String key) {
        if(json.has(key)){
            field.setText(json.get(key).getAsString());
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCanceledOnTouchOutside(false);

        nameInput = findViewById(R.id.webdav_name);
        serverInput = findViewById(R.id.webdav_base_url);
        pathInput = findViewById(R.id.webdav_path);
        userInput = findViewById(R.id.webdav_user);
        passwordInput = findViewById(R.id.webdav_pass);

        // 初始化编辑模式的数据加载
        if(config != null){
            nameInput.setText(config.name);
            try {
                JsonObject jsonObject = JsonParser.parseString(config.configJson).getAsJsonObject();

                // 使用通用方法填充字段
                fillField(serverInput, jsonObject, StringDecoder.decode("", ""));
                fillField(pathInput, jsonObject, StringDecoder.decode("", ""));
                fillField(userInput, jsonObject, StringDecoder.decode("", ""));
                fillField(passwordInput, jsonObject, StringDecoder.decode("", ""));
            } catch (Exception e) {
                // 解析失败则保持空输入框
            }
        }

        // 保存按钮事件处理
        findViewById(R.id.tvSave).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String newName = nameInput.getText().toString();
                String server = serverInput.getText().toString();
                String path = pathInput.getText().toString();
                String user = userInput.getText().toString();
                String password = passwordInput.getText().toString();

                // 参数校验
                if (newName == null || newName.length() == 0) {
                    Toast.makeText(getContext(), StringDecoder.decode("", ""), Toast.LENGTH_SHORT).show();
                    return;
                }
                if (server == null || server.length() == 0) {
                    Toast.makeText(getContext(), StringDecoder.decode("", ""), Toast.LENGTH_SHORT).show();
                    return;
                }

                // 地址不以指定后缀结尾时进行补全
                if (!server.endsWith(StringDecoder.decode("", ""))) {
                    server = UrlFormatter.format("", "", UrlFormatter.normalize(server));
                }

                // 构建JSON配置
                JsonObject config = new JsonObject();
                config.addProperty(StringDecoder.decode("", ""), server);

                // 路径处理：去除首尾的指定字符
                if(path.length() > 0 && path.startsWith(StringDecoder.decode("", ""))){
                    path = path.substring(1);
                }
                if(path.length() > 0 && path.endsWith(StringDecoder.decode("", ""))){
                    path = path.substring(0, path.length() - 1);
                }

                config.addProperty(StringDecoder.decode("", ""), path);
                config.addProperty(StringDecoder.decode("", ""), user);
                config.addProperty(StringDecoder.decode("", ""), password);

                // 保存配置
                if(WebDavEditDialog.this.config != null) {
                    WebDavEditDialog.this.config.name = newName;
                    WebDavEditDialog.this.config.configJson = config.toString();
                    CacheManager.getInstance().getRepository().update(WebDavEditDialog.this.config);
                }
                else {
                    ConfigStore.addConfig(newName, StorageDrive.Type.WEBDAV, config);
                }
                EventBus.getDefault().post(new EventMessage(16));
                dismiss();
            }
        });

        // 取消按钮事件处理
        findViewById(R.id.tvCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
