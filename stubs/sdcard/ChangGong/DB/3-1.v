<t>
第一课 中国
</t>
<j>
[00:00]<h>中国很大。
<f>China is large.
[00:04]
</j>
<c>
[00:00]<h>#中国&n.$Zhōngguó@China
[00:03]<h>#学生&n.$xuésheng@student
[00:06]<h>#再见&v.$zàijiàn@goodbye
[00:09]
</c>
<k1>
[00:09]<h>我是学生，我在中国学习。
<f>I am a student, I study in China.
[00:13]<h>中国的城市很多。
<f>China has many cities.
[00:17]
</k1>
<k2>
[00:17]<h>再见，老师！
<f>Goodbye, teacher!
[00:21]
</k2>
<w>
#1. 是
"是" links two nouns.
</w>
<y>
#Neutral tone
xuésheng
</y>
