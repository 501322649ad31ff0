<t>
第一课 你好
</t>
<j>
[00:00]<h>你好！
<p>nǐ hǎo!
<f>Hello!
[00:04]<h>您好，老师！
<p>nín hǎo, lǎoshī!
<f>Hello, teacher!
[00:08]<h>谢谢，再见！
<p>xièxie, zàijiàn!
<f>Thank you, goodbye!
[00:12]
</j>
<c>
[00:12]<h>#你好&int.$nǐ hǎo@hello
[00:16]<h>#老师&n.$lǎoshī@teacher
[00:20]<h>#谢谢&v.$xièxie@to thank
[00:24]
</c>
<k1>
[00:24]<h>王老师：同学们好！
<p>Wáng lǎoshī: tóngxuémen hǎo!
<f>Teacher Wang: Hello, everyone!
[00:28]<h>学生：老师好！
<p>xuésheng: lǎoshī hǎo!
<f>Students: Hello, teacher!
[00:32]<h>王老师：请坐。
<p>Wáng lǎoshī: qǐng zuò.
<f>Teacher Wang: Please sit down.
[00:36]
</k1>
<k2>
[00:36]<h>你好吗？
<p>nǐ hǎo ma?
<f>How are you?
[00:40]<h>我很好，谢谢。
<p>wǒ hěn hǎo, xièxie.
<f>I am fine, thank you.
[00:44]
</k2>
<w>
#1. 你好
"你" and "好" together make the everyday greeting.
#2. 您
"您" is the polite form of "你".
</w>
<y>
#Tones
mā má mǎ mà
#Initials
b p m f
</y>
